package com.android.twitter;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Twitter sign-in and posting service, which can't be had here: authorize() opens
 * a stand-in session, and the statuses posted are kept for the life of the process.
 */
public class TwitterApp {

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	private static final Set<String> postedStatuses = new HashSet<String>();

	private TwDialogListener listener;

	private boolean accessToken;

	/**
	 * The keys are not checked: the stand-in signs nobody in at Twitter.
	 */
	public TwitterApp(Context context, String consumerKey, String secretKey) {
	}

	public void setListener(TwDialogListener listener) {
		this.listener = listener;
	}

	public boolean hasAccessToken() {
		return accessToken;
	}

	/**
	 * Signs in at once, with no Twitter sign-in page, and calls back before returning.
	 */
	public void authorize() {
		accessToken = true;
		listener.onComplete("");
	}

	public void updateStatus(String status) throws Exception {
		synchronized (postedStatuses) {
			if (status == null || status.length() == 0) {
				throw new Exception("Status is empty.");
			}
			if (!postedStatuses.add(status)) {
				throw new Exception("403: {\"error\":\"Status is a duplicate.\"}");
			}
		}
	}
}
