/*
 * Builds the four-entry sharing menu and runs the action for the entry the user picks. createMenu
 * adds items titled with the same string constants that performMenuFunctionality compares against.
 * performMenuFunctionality stores the context in mContext before dispatching, and
 * shareWithTwitter, shareWithFacebook and sendSimpleEmail all start their activity or dialog from
 * that stored context, so they depend on it being set first. The class is also the listener for
 * the Facebook feed dialog; its four dialog callbacks are empty, and onSuccess and onFailed only
 * log.
 */
package com.syvoria.foodfeats.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.facebook.DialogError;
import com.android.facebook.Facebook;
import com.android.facebook.FacebookError;
import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.foodfeats.Twitter;

/**
 * 
 * Used to manage menu of the elementary screen
 *
 */
public class MenuManager implements Facebook.DialogListener {
	
	
	/**
	 * Set only by performMenuFunctionality and read by all three sharing paths; calling
	 * sendSimpleEmail directly before any menu action leaves it null.
	 */
	private android.content.Context mContext;
	private final String EMAIL_TO_A_FRIEND = "Email to Friend";
	private final String SHARE_VIA_FACEBOOK = "Share via Facebook";
	private final String SHARE_VIA_TWITTER = "Share via Twitter";
	private final String CANCEL = "Cancel";
	private final String FACEBOOKAPPID = "YOUR_FACEBOOK_APP_ID";
	
	/**
	 * Runs the action of the selected menu item
	 * @param item
	 * @param context
	 */
	public void performMenuFunctionality(MenuItem item, android.content.Context context) {
		
		// This has to be assigned before the branches below, because the share methods use
		// mContext rather than the context parameter.
		mContext = context;
		
		if(item.getTitle() == EMAIL_TO_A_FRIEND) {
			sendSimpleEmail(context.getString(R.string.email_for_sharing), context.getString(R.string.email_subject));
		}
		
		if(item.getTitle() == SHARE_VIA_FACEBOOK) {
			
			shareWithFacebook();
		}
		
		if(item.getTitle() == SHARE_VIA_TWITTER) {
			shareWithTwitter();
		}
		// The Cancel entry is matched but has no action of its own.
		if(item.getTitle() == CANCEL) {
			
		}
	}
	
	/**
	 * To share with twitter
	 */
	private void shareWithTwitter(){
		
		// Starts the Twitter screen with the prefilled share text passed under the "review" extra.
		Intent twitterIntent = new Intent(mContext,Twitter.class);
		twitterIntent.putExtra("review", "Amazing Food Challenges found on FoodFeats mobile app.");
		mContext.startActivity(twitterIntent);
	}

	
	/* (non-Javadoc)
	 * @see com.android.facebook.Facebook.DialogListener#onCancel()
	 */
	@Override
	public void onCancel() {
		
	}

	/* (non-Javadoc)
	 * @see com.android.facebook.Facebook.DialogListener#onComplete(android.os.Bundle)
	 */
	@Override
	public void onComplete(Bundle values) {
		
	}

	/* (non-Javadoc)
	 * @see com.android.facebook.Facebook.DialogListener#onError(com.android.facebook.DialogError)
	 */
	@Override
	public void onError(DialogError dialogError) {
		
	}

	/* (non-Javadoc)
	 * @see com.android.facebook.Facebook.DialogListener#onFacebookError(com.android.facebook.FacebookError)
	 */
	@Override
	public void onFacebookError(FacebookError e) {
		
	}


	public void onSuccess(String value) {
		
        Log.v("Message", value);
    }


	public void onFailed(String value) {
		
        Log.v("Failed on Message", value);
    }
	
	/**
	 * Shares data with facebook as news feed
	 */
	private void shareWithFacebook(){
		// Each share creates a new Facebook object, and the feed dialog reports its outcome to
		// this class's DialogListener methods.
		Facebook facebookObject = new Facebook(FACEBOOKAPPID);
 		 Bundle parameters = new Bundle();
     	 parameters.putString("link", "www.app-site.example");
 		 parameters.putString("picture",
 			"www.app-site.example");
 		 parameters.putString("name", "app-site.example");
 		 parameters.putString("caption",
 			"Check out this Food Feat!");
 		 parameters.putString("description",
 			"Amazing Food Challenges found on FoodFeats mobile app.");
		facebookObject.dialog(mContext, "feed", parameters, this);
	}
	
	public void sendSimpleEmail(String emailText, String emailSubject) {
		Log.v("email Data", emailText);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The body is converted from HTML by Html.fromHtml below, so the type is text/html.
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailText));

        // EXTRA_EMAIL is an empty array, so no recipient is filled in; the chooser lets the user
        // pick the mail app.
        mContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }

	/**
	 * Adds the sharing options to the menu
	 * @param menu
	 */
	public void createMenu(Menu menu){
		// The titles are added in display order and must stay identical to the constants checked
		// in performMenuFunctionality.
		menu.add(EMAIL_TO_A_FRIEND);
		menu.add(SHARE_VIA_FACEBOOK);
		menu.add(SHARE_VIA_TWITTER);
		menu.add(CANCEL);
	}



}
