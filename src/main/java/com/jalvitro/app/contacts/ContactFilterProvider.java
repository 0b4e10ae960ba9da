/*
 * Supplies the contact list's filter queries: each typed prefix becomes a new phone-contact cursor
 * whose columns and sort order match the activity's unfiltered list.
 */
package com.jalvitro.app.contacts;

import android.database.Cursor;
import android.provider.Contacts.Phones;
import android.widget.FilterQueryProvider;

class ContactFilterProvider implements FilterQueryProvider {

    final ContactSearchBinder binder;
    
    ContactFilterProvider(ContactSearchBinder binder) {
        this.binder = binder;
    }
    
    @Override
    public Cursor runQuery(CharSequence constraint) {

        String where = Phones.NAME + " LIKE ?";
        // A trailing % turns LIKE into a prefix match, so "Jo" finds "John" and "Joan" but not
        // "Bjorn".
        String[] whereArgs = new String[] { constraint + "%" };
        return binder.activity.getContentResolver().query(Phones.CONTENT_URI, binder.activity.projection, where, whereArgs, binder.activity.sortOrder);
    }
}
