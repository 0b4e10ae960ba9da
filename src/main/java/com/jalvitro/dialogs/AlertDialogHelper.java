/*
 * Builds and shows AlertDialogs with a title, a message and one or two buttons. Buttons that only
 * close share one dismiss listener per helper. showAlert sends any message containing "latest
 * version from Google Play" to an update dialog; its button opens the Play Store and finishes the
 * activity. showServerError is a fixed call to showAlert.
 */
package com.jalvitro.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalvitro.app.R;

public class AlertDialogHelper {

	private DialogInterface.OnClickListener dismissListener = new AlertDismissListener(this);

	public void showAlert(Context context, String message, String heading,
			int buttonText) {
		// The message text picks the dialog type. On the update path buttonText is ignored and
		// R.string.update is used instead.
		if (message.contains("latest version from Google Play")) {
			
			showUpdateDialog(context, message, heading,
					R.string.update,
					new CloseActivityListener(this,context)

			);
		} else {
			AlertDialog.Builder ad = new AlertDialog.Builder(context);
			ad.setTitle(heading);
			ad.setMessage(message);
			ad.setPositiveButton(buttonText, dismissListener);
			ad.create().show();
		}
	}

	public void showAlertWithCancel(Context context, String message,
			String heading, int okbuttonText,
			DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(heading);
		ad.setMessage(message);
		ad.setPositiveButton(okbuttonText, positiveListener);

		// Cancel only dismisses; the caller's listener runs for the positive button alone.
		ad.setNegativeButton(android.R.string.cancel, dismissListener);
		ad.create().show();
	}

	public void showTwoButtonDialog(Context context, String message,
			String heading, int okbuttonText, int cancelButtonText,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(heading);
		ad.setMessage(message);
		ad.setPositiveButton(okbuttonText, positiveListener);

		ad.setNegativeButton(cancelButtonText,negativeListener);
		ad.create().show();
	}

	public void showUpdateDialog(Context context, String message,
			String heading, int okbuttonText,
			DialogInterface.OnClickListener positiveListener) {
		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(heading);
		ad.setMessage(message);
		// Only a positive button is added, so it is the one choice offered.
		ad.setPositiveButton(okbuttonText, positiveListener);
		ad.create().show();
	}

	/**
	 * Goes through showAlert; the text lacks the update phrase, so a plain OK alert appears.
	 */
	public void showServerError(Activity act) {
		showAlert(act, "Please try again later", "Oops!! Server error",
				android.R.string.ok);
	}
}
