/*
 * Wraps one SQLite database file, opened at schema version 1, with helpers that each open a
 * handle, run one query or write, and close the database before returning. Every read copies the
 * cursor's values into plain lists of strings or a single string, then closes the cursor and
 * database, so callers never hold a cursor. The read helpers return values by column, by row, as
 * one row, or as a single field. Writes open a writable handle per call, and insertRows groups its
 * inserts into one transaction. onCreate and onUpgrade create or change no tables.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String dBName = "emrnew";

	public DatabaseHelper(Context context) {
		// The null factory gives default cursors; SQLiteOpenHelper compares version 1 with the
		// version stored in the file to decide whether onCreate or onUpgrade runs on first open.
		super(context, dBName, null, 1);
	}

	/**
	 * Method that builds a List object from the resultset of the specified SQL
	 * Query. Returns a List object of size = no of columns in the resultset.
	 * The ith item in the list is a List object, and contains the i th column
	 * of the resultset.
	 */
	public List queryColumns(String query) {

		SQLiteDatabase dB = this.getReadableDatabase();
		Cursor cursor = dB.rawQuery(query, null);

		List listColumns = new ArrayList();
		// With no rows, the result is an empty list rather than a list of empty column lists.
		if (cursor.moveToFirst()) {
			int noColumns = cursor.getColumnCount();
			for (int i = 0; i < noColumns; i++) {
				List columnList = new ArrayList();
				// Each column pass rewinds here, because the previous pass left the cursor past
				// the last row. For 2 columns and 3 rows the result is
				// [[r0c0,r1c0,r2c0],[r0c1,r1c1,r2c1]].
				cursor.moveToFirst();

				int noRows = cursor.getCount();
				for (int j = 0; j < noRows; j++) {
					columnList.add(cursor.getString(i));
					cursor.moveToNext();
				}
				listColumns.add(columnList);
			}

		}
		cursor.close();
		dB.close();
		return listColumns;
	}

	/**
	 * Method defines and useful for getting a list object containing all rows
	 * from the resultset of the specified SQL Query. Returns a List object =
	 * contains a List object for each row. Each row returned is again a List
	 * object = items of that row. Like a matrix.
	 */
	public List queryRows(String query, String[] selectionArgs) {

		SQLiteDatabase dB = this.getReadableDatabase();
		Cursor cursor = dB.rawQuery(query, selectionArgs);
		List listRows = new ArrayList();
		// Counts are read before moving the cursor. With 3 rows and 2 columns the result is three
		// lists of two strings each; an empty result skips the loop and returns an empty list.
		int noColumns = cursor.getColumnCount();
		int noRows = cursor.getCount();
		if (cursor.moveToFirst()) {
			for (int i = 0; i < noRows; i++) {
				List rowColumns = new ArrayList();
				for (int j = 0; j < noColumns; j++) {
					rowColumns.add(cursor.getString(j));
				}
				listRows.add(rowColumns);
				cursor.moveToNext();
			}
		}
		cursor.close();
		dB.close();
		return listRows;
	}

	/**
	 * Method that builds a List object from the resultset of the specified SQL
	 * Query. The ith item in the list is the ith column of the resultset returned.
	 * Only for queries which return only ONE row.
	 */
	public List queryColumn(String query) {
		SQLiteDatabase dB = getReadableDatabase();
		Cursor cursor = dB.rawQuery(query, null);
		
		List valueList = new ArrayList();
		// Only the first row is read; any further rows are ignored, and an empty result gives an
		// empty list.
		if(cursor.moveToFirst()) {
			int noColumns = cursor.getColumnCount();
			for(int i=0 ; i < noColumns ; i++) {
				valueList.add(cursor.getString(i));
			}
		}
		cursor.close();
		dB.close();
		return valueList;
	}
	
	/**
	 * Method that returns the first field of the first row in the resultset
	 * of the specified query.
	 */
	public String queryFirstValue(String query)
	{
		SQLiteDatabase dB=getReadableDatabase();
		Cursor c=dB.rawQuery(query, null);
		// Stays null when the query returns no rows.
		String result=null;
		if(c.moveToFirst()){
			result=c.getString(0);
		}
		c.close();
		dB.close();
		return result;
	}
	
	/**
	 * Same as queryFirstValue, but binds selectionArgs to the query's ? placeholders in order.
	 */
	public String queryFirstValueWithArgs(String query, String[] selectionArgs) {
		SQLiteDatabase dB = getReadableDatabase();
		Cursor cursor = dB.rawQuery(query, selectionArgs);
		String result = null;
		if(cursor.moveToFirst()) {
			result = cursor.getString(0);
		}
		cursor.close();
		dB.close();
		return result;
	}

	public void insertRow(String tableName, ContentValues values) {
		SQLiteDatabase dB = getWritableDatabase();
		// Exceptions from insertOrThrow are caught and dropped, and the database is closed either
		// way.
		try {
			dB.insertOrThrow(tableName, null, values);
		} catch (Exception e) {
			
		}
		dB.close();
	}
	
	public void execute(String sql) {
		SQLiteDatabase dB = getWritableDatabase();
		// execSQL runs a single statement with no bound arguments and returns nothing.
		dB.execSQL(sql);
		dB.close();
	}

	public void insertRows(String tableName, ArrayList valuesList) {
		SQLiteDatabase dB = getWritableDatabase();
		// Every element of valuesList must be a ContentValues. The cast below enforces this.
		dB.beginTransaction();
		for(Iterator itr = valuesList.iterator() ; itr.hasNext() ; ) {
			ContentValues values = (ContentValues) itr.next();
			dB.insert(tableName, null, values);
		}
		// Marking success before endTransaction makes it commit all inserts together; without this
		// call endTransaction rolls them all back.
		dB.setTransactionSuccessful();
		dB.endTransaction();
		dB.close();
	}

	public List queryRowAt(String query, String[] selectionArgs, int position) {
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(query, selectionArgs);
		List values = new ArrayList();
		// Position is zero-based; moveToPosition returns false outside 0..count-1, and the method
		// then returns an empty list.
		if(cursor.moveToPosition(position)) {
			int nCol = cursor.getColumnCount();
			for(int i =0 ; i < nCol ; i++) {
				values.add(cursor.getString(i));
			}
		}
		cursor.close();
		db.close();
		return values;
	}

	public void deleteRows(String tableName, String whereClause, String[] whereArgs) {
		SQLiteDatabase db = getWritableDatabase();
		// A null whereClause makes SQLiteDatabase.delete remove every row of the table.
		db.delete(tableName, whereClause, whereArgs);
		db.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
