package com.android.facebook;

/**
 * Stand-in for the Facebook sign-in and feed service: an error of its dialog.
 */
public class DialogError extends Throwable {
}
