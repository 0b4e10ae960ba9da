/*
 * Lets the user fill the mobile number by picking a phone contact. A click starts a picker through
 * the owning fragment, using one of three request codes. The fragment's onActivityResult then
 * calls readContactUri for the system pickers or onContactPicked for the own picker. Both paths
 * keep the last ten characters of the number and push them into the fragment's mobileInputWatcher.
 * They also store the name and cleaned number in fields that the recharge and plans listeners
 * read.
 */
package com.jalvitro.app.home;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import com.jalvitro.app.R;
import com.jalvitro.app.contacts.PickContactsLowerVersionActivity;
import torroTec.AppUtils;

class ContactPickerPanel implements android.view.View.OnClickListener {

    /**
     * Registers itself as the click listener of the add-contacts button, so the view keeps this
     * panel alive.
     */
    ContactPickerPanel(MobileRechargeFragment fragment, View view)
    {
        outer = fragment;
        view.findViewById(R.id.bt_fragmentmobile_addcontacts).setOnClickListener(this);
    }

    // Opens the system phone picker, or the own picker on old releases
    private void pickContact()
    {
        try
        {
            // From Gingerbread it uses the system phone picker; below that it uses
            // PickContactsLowerVersionActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
            {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(Phone.CONTENT_ITEM_TYPE);
                outer.startActivityForResult(intent, MobileRechargeFragment.pickRequest);
            } else
            {
                Intent legacyIntent = new Intent(outer.getActivity(), PickContactsLowerVersionActivity.class);
                outer.startActivityForResult(legacyIntent, MobileRechargeFragment.pickLegacyRequest);
            }
        }
        catch(Throwable throwable)
        {
            // Any failure starting a picker retries with the system's pick action on phone numbers.
            Intent intent = new Intent(Intent.ACTION_PICK, Phone.CONTENT_URI);
            outer.startActivityForResult(intent, MobileRechargeFragment.fallbackRequest);
        }
    }

    @Override
    public void onClick(View view)
    {
        pickContact();
    }

    /**
     * Reads the "name" and "mobilenumber" extras returned by the own picker. The regex removes
     * every character that is neither a letter nor a digit, so "+91 12345-67890" becomes
     * "911234567890" and the last ten give "1234567890". A number shorter than ten characters
     * makes substring throw, and the toast is shown instead.
     */
    final void onContactPicked(Intent intent)
    {
        if(intent != null)
        {
            contactName = intent.getStringExtra("name");
            contactNumber = intent.getStringExtra("mobilenumber").replaceAll("[^\\p{L}\\p{N}]", "");
            try
            {
                // Keep the last ten digits
                outer.mobileInputWatcher.setMobile(contactNumber.substring(contactNumber.length() - 10));
            }
            catch(Exception exception)
            {
                AppUtils.showToast(outer.getActivity(), "Invalid number selected");
            }
        }
    }

    /**
     * Queries the picked data URI for id, display name and number, and uses only the first row. A
     * null intent, a null URI or an empty result leaves the fields unchanged.
     */
    final void readContactUri(Intent intent)
    {
        Cursor cursor = null;
        if(intent == null)
            return;
        Uri uri = intent.getData();
        if(uri == null)
            return;
        String[] projection = new String[3];
        projection[0] = Phone._ID;
        projection[1] = Phone.DISPLAY_NAME;
        projection[2] = Phone.NUMBER;
        try
        {
            cursor = outer.getActivity().getContentResolver().query(uri, projection, null, null, null);
            if(cursor != null && cursor.moveToFirst())
            {
                contactName = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
                contactNumber = cursor.getString(cursor.getColumnIndex(Phone.NUMBER)).replaceAll("[^\\p{L}\\p{N}]", "");
                outer.mobileInputWatcher.setMobile(contactNumber.substring(contactNumber.length() - 10));
            }
        }
        catch(Exception exception)
        {
            AppUtils.showToast(outer.getActivity(), "Invalid number selected");
        }
        finally
        {
            // Runs on every path once the query has been attempted, so the cursor is closed even
            // when substring throws.
            if(cursor != null)
                cursor.close();
        }
    }

    /**
     * Last picked name. It is null until a contact is picked and is not cleared when the number is
     * later typed by hand.
     */
    String contactName;
    String contactNumber;
    final MobileRechargeFragment outer;
}
