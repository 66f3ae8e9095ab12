package com.android.facebook;

/**
 * Stand-in for the Facebook sign-in and feed service: an error the service reports.
 */
public class FacebookError extends RuntimeException {
}
