package com.android.facebook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Stand-in for the Facebook sign-in and feed service, which can't be had here: a dialog shows the
 * feed story, and its buttons report a share or a cancel to the listener.
 */
public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/**
	 * The app id is not checked: the stand-in signs nobody in.
	 */
	public Facebook(String appId) {
	}

	/**
	 * Never calls onError or onFacebookError, which Facebook's own dialog reports on failure.
	 */
	public void dialog(Context context, String action, final Bundle parameters, final DialogListener listener) {
		new AlertDialog.Builder(context)
				.setTitle("Facebook " + action)
				.setMessage(parameters.getString("name") + "\n" + parameters.getString("caption") + "\n"
						+ parameters.getString("description"))
				.setPositiveButton("Share", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onComplete(parameters);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.show();
	}
}
