/*
 * Makes sure an SQLite database named "emrnew" exists in the app's database folder. ensureDatabase
 * probes it with a read-only open. Only when that open fails does it stream the bundled asset
 * "db/emrmobiledb.sqlite" into the folder the constructor worked out.
 */
package com.jalvitro.appStart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DatabaseInstaller {

	private final Context context;
	private final String databasePath;

	public DatabaseInstaller(Context context) {
		// The folder of the database file that DatabaseHelper opens, e.g.
		// "/data/data/<package>/databases/".
		this.databasePath = context.getDatabasePath("emrnew").getParent() + "/";
		this.context = context;
	}

	/**
	 * A failed copy is rethrown as an unchecked Error, so callers have no result to check and the
	 * failure goes up to them.
	 */
	public void ensureDatabase() {

		if (!this.databaseExists()) {
			try {
				this.copyDatabase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Any SQLiteException from the open counts as "absent" and leads to a copy over that path.
	 */
	private boolean databaseExists() {
		boolean dbExists = true;

		try {
			SQLiteDatabase openOrCreateDatabase = SQLiteDatabase
					.openDatabase(this.databasePath + "emrnew", null,
							SQLiteDatabase.OPEN_READONLY);
			openOrCreateDatabase.close();
		} catch (SQLiteException e) {
			dbExists = false;
		}
		return dbExists;
	}

	private void copyDatabase() throws IOException {

		InputStream assetsDatabase = this.context.getAssets().open(
				"db/emrmobiledb.sqlite");
		String outFileName = this.databasePath;
		File f = new File(outFileName);
		// Creates the folder, which may not exist yet on first install. The result is ignored; if
		// the folder is still missing, the FileOutputStream below throws.
		f.mkdirs();
		File f2 = new File(f, "emrnew");

		OutputStream dbOutStream = new FileOutputStream(f2);
		byte[] buffer = new byte[1024];
		int length;
		// Copies in 1024-byte chunks until read returns -1 at end of stream.
		while ((length = assetsDatabase.read(buffer)) > 0) {
			dbOutStream.write(buffer, 0, length);
		}
		dbOutStream.flush();
		dbOutStream.close();
		assetsDatabase.close();
	}
}
