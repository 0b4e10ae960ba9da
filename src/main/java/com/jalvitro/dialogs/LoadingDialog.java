/*
 * Sets the message at construction, so callers only have to show and dismiss the dialog.
 */
package com.jalvitro.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Progress dialog with a message, shown while a task talks to the server.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Activity activity, String message) {
		super(activity);
		setMessage(message);
	}
}
