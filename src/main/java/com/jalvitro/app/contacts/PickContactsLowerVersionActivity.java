/*
 * Lists phone contacts by name and number, lets the user narrow them by typing a name prefix, and
 * returns the picked entry to the caller. setupList builds a managed cursor adapter, attaches
 * ContactSearchBinder for filtering, then shows the list. A tap reads that row's cursor and
 * finishes with the result.
 */
package com.jalvitro.app.contacts;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Contacts.Phones;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.jalvitro.app.R;

public class PickContactsLowerVersionActivity extends ListActivity{

    
    /**
     * Column order matters: onListItemClick reads the name at index 1 and the number at index 2,
     * and _ID supplies the id column that SimpleCursorAdapter needs.
     */
    String[] projection = new String[] {
            Phones._ID,
            Phones.NAME,
            Phones.NUMBER
    };
    
    String sortOrder = Phones.NAME + " COLLATE LOCALIZED ASC";
    
    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.pickcontactlowerversion_list);
                
        setupList();
    }
    
    private void setupList() {
        ListView view = (ListView)findViewById(android.R.id.list);
        view.setTextFilterEnabled(true);
        view.setFastScrollEnabled(true);
        
        SimpleCursorAdapter adapter = createAdapter();
        // The binder is created before setAdapter, so filtering is wired before the list can show
        // or filter anything.
        new ContactSearchBinder(this, adapter);    
        view.setAdapter(adapter);
        
    }

    private SimpleCursorAdapter createAdapter() {
        Cursor cur = getContentResolver().query(Phones.CONTENT_URI, projection, null, null, sortOrder);
        // Lets the activity deactivate and requery the cursor along with its own lifecycle.
        startManagingCursor(cur);
                
        String[] displayFields =  new String[] { Phones.NAME, Phones.NUMBER };
        int[] displayViews = new int[] {  android.R.id.text1, android.R.id.text2 };
        
        SimpleCursorAdapter adapter= new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cur, displayFields, displayViews);
        
        return adapter;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        
        Cursor cur = (Cursor)l.getItemAtPosition(position);
        Intent intent = new Intent();
        // The caller must read the extras under the keys "name" and "mobilenumber".
        intent.putExtra("name", cur.getString(1));
        intent.putExtra("mobilenumber", cur.getString(2));
        setResult(RESULT_OK, intent);
        finish();
       
    }
}
