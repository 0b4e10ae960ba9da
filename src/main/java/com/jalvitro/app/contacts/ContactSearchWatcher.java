/*
 * Sends every edit of the search box, as the full current text, to the adapter's filter, which
 * runs the ContactFilterProvider query off the UI thread and swaps in the result.
 */
package com.jalvitro.app.contacts;

import android.text.Editable;
import android.text.TextWatcher;

class ContactSearchWatcher implements TextWatcher {

    final ContactSearchBinder binder;
    ContactSearchWatcher(ContactSearchBinder binder) { 
        this.binder = binder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        binder.adapter.getFilter().filter(s);
    }
}
