/*
 * Connects the search box to the contact adapter. Text from the watcher goes through the adapter's
 * filter, which asks the provider for a new cursor. The activity does not keep the binder. The
 * provider and the watcher hold it, so it lives as long as they stay registered.
 */
package com.jalvitro.app.contacts;

import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;

import com.jalvitro.app.R;

class ContactSearchBinder {

    final PickContactsLowerVersionActivity activity;
    EditText searchField;
    SimpleCursorAdapter adapter;
    private FilterQueryProvider filterProvider;
    private TextWatcher textWatcher;

    ContactSearchBinder(PickContactsLowerVersionActivity activity, SimpleCursorAdapter adapter) {

        this.activity = activity;
        this.filterProvider = new ContactFilterProvider(this);
        this.textWatcher = new ContactSearchWatcher(this);

        // Needs the activity's layout already set, which holds because setupList runs after
        // setContentView.
        searchField = (EditText)activity.findViewById(R.id.et_pickcontactslowerversion_searchcontacts);
        this.adapter = adapter;
        adapter.setFilterQueryProvider(filterProvider);
        searchField.addTextChangedListener(textWatcher);
    }

}
