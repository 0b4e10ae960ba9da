/*
 * Records an exception as one row of the exceptions table, storing description, source method and
 * source class, through a new DatabaseHelper per call.
 */
package torroTec;

import android.content.ContentValues;
import android.content.Context;

import app.db.DatabaseHelper;

public class ExceptionLogger {
	public void logException(String description, String sourceMethod, String sourceClass, Context context)
	{
		ContentValues row = new ContentValues();
        row.put("exception_desc", description);
        row.put("source_method", sourceMethod);
        row.put("source_class", sourceClass);
    	DatabaseHelper dbhelper = new DatabaseHelper(context);
    	dbhelper.insertRow("exceptions", row);
	}
}
