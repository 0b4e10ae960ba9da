package com.jalvitro.app.home;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;

import com.jalvitro.app.R;
import com.jalvitro.app.contacts.PickContactsLowerVersionActivity;
import torroTec.AppUtils;

/**
 * Fills the mobile field from a picked contact and keeps the contact's name for the recharge
 * details.
 */
class ContactPickerPanel implements android.view.View.OnClickListener {

    ContactPickerPanel(MobileRechargeFragment fragment, View view)
    {
        outer = fragment;
        ((ImageButton)view.findViewById(R.id.bt_fragmentmobile_addcontacts)).setOnClickListener(this);
    }

    // Opens the system phone picker, or the own picker on old releases
    private void pickContact()
    {
        int i = Build.VERSION.SDK_INT;
        try
        {
            // From API level 9 it uses the system phone picker (code 17); below that it uses
            // PickContactsLowerVersionActivity (code 9).
            if (i >= 9)
            {
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("vnd.android.cursor.item/phone_v2");
                outer.startActivityForResult(intent, 17);
            } else
            {
                Intent legacyIntent = new Intent(outer.getActivity(), PickContactsLowerVersionActivity.class);
                outer.startActivityForResult(legacyIntent, 9);
            }
        }
        catch(Throwable throwable)
        {
            // Any failure starting a picker retries with the system's pick action on phone numbers,
            // under request code 0.
            Intent intent = new Intent("android.intent.action.PICK", android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            outer.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onClick(View view)
    {
        pickContact();
    }

    final void onContactPicked(Intent intent)
    {
        if(intent != null)
        {
            contactName = intent.getStringExtra("name");
            // Everything but letters and digits is removed. "+91 98765-43210" becomes
            // "919876543210", and its last ten characters are "9876543210".
            contactNumber = intent.getStringExtra("mobilenumber").replaceAll("[^\\p{L}\\p{N}]", "");
            try
            {
                // Keep the last ten digits
                outer.mobileInputWatcher.setMobile(contactNumber.substring(contactNumber.length() - 10));
            }
            catch(Exception exception)
            {
                // Numbers shorter than ten characters end up here.
                AppUtils.showToast(outer.getActivity(), "Invalid number selected");
            }
        }
    }

    final void readContactUri(Intent intent)
    {
        Cursor cursor = null;
        if(intent == null)
            return;
        Uri uri = intent.getData();
        if(uri == null)
            return;
        String[] projection = new String[3];
        projection[0] = "_id";
        projection[1] = "display_name";
        // "data1" is the phone number column of a phone data row.
        projection[2] = "data1";
        try
        {
            cursor = outer.getActivity().getContentResolver().query(uri, projection, null, null, null);
            // Only the first row is read.
            if(cursor != null && cursor.moveToFirst())
            {
                contactName = cursor.getString(cursor.getColumnIndex("display_name"));
                contactNumber = cursor.getString(cursor.getColumnIndex("data1")).replaceAll("[^\\p{L}\\p{N}]", "");
                outer.mobileInputWatcher.setMobile(contactNumber.substring(contactNumber.length() - 10));
            }
        }
        catch(Exception exception)
        {
            AppUtils.showToast(outer.getActivity(), "Invalid number selected");
        }
        finally
        {
            // The cursor is closed on every path, including exceptions.
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Kept from the last pick. It is not cleared when the number is edited by hand.
     */
    String contactName;
    String contactNumber;
    final MobileRechargeFragment outer;
}
