/*
 * Shows a titled list from a string-array resource id; the listener gets the tapped item's
 * position as which.
 */
package com.jalvitro.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class ListDialogHelper {

	public void showListDialog(Activity act, String title, int stringarray,
			DialogInterface.OnClickListener clickListener) {

		AlertDialog.Builder ad = new AlertDialog.Builder(act);

		ad.setTitle(title).setItems(stringarray, clickListener);

		AlertDialog dialog = ad.create();
		dialog.show();

	}

}
