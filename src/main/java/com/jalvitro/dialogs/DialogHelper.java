/*
 * Shows AlertDialogs tied to an Activity. One wraps a custom view with a caller-supplied button
 * listener. The other shows a message whose OK button only dismisses it.
 */
package com.jalvitro.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

public class DialogHelper {

	private DialogInterface.OnClickListener dismissListener = new DismissListener(this);

	public void showViewDialog(Activity act, String title, View dialoglayout,
			int buttonstring, DialogInterface.OnClickListener clickListener) {

		AlertDialog.Builder ad = new AlertDialog.Builder(act);
		ad.setTitle(title);
		ad.setView(dialoglayout);
		ad.setPositiveButton(buttonstring, clickListener);
		AlertDialog dialog = ad.create();
		dialog.show();

	}
	
	public void showMessageDialog(Activity act, String title, String message) {

		AlertDialog.Builder ad = new AlertDialog.Builder(act);
		ad.setTitle(title);
		ad.setMessage(message);
		ad.setPositiveButton(android.R.string.ok, dismissListener);
		AlertDialog dialog = ad.create();
		// Not cancelable, so back and outside taps do nothing and OK is the one way to close it.
		dialog.setCancelable(false);
		dialog.show();
		
	}	
}
