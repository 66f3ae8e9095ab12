/*
 * Lets the user edit a review, prefilled from the "review" extra, and post it to Twitter through
 * AndroidTwitter. onCreate builds the helper and sets its message. doneClicked replaces the
 * message with the edited text and posts it, and onSuccess closes the screen.
 */
package com.syvoria.foodfeats.foodfeats;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.twitter.AndroidTwitter;
import com.syvoria.foodfeats.R;

public class Twitter extends Activity {
	private AndroidTwitter twitter;
	private final String twitter_consumer_key = "YOUR_TWITTER_CONSUMER_KEY";
	private final String twitter_secret_key = "YOUR_TWITTER_SECRET_KEY";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_to_twitter);
		TextView headerTextView = (TextView) findViewById(R.id.headerTextView);
		headerTextView.setText("Post To Twitter");
		EditText textToPost = (EditText) findViewById(R.id.editText1);
		textToPost.setText(getTwitterReview(this));
		// The message starts as the review extra, and doneClicked overwrites it with the edited
		// text before posting.
		twitter = new AndroidTwitter(this, twitter_consumer_key, twitter_secret_key);
		// This string matches the name of the onSuccess method below, which finishes the activity.
		twitter.postToTwitterFinished = "onSuccess";
		twitter.message = getTwitterReview(this);
	}

	public void doneClicked(View view) {

		EditText textToPost = (EditText) findViewById(R.id.editText1);
		twitter.message = textToPost.getText().toString();
		twitter.updateStatus();
	}

	public void onSuccess(String message) {

		finish();
	}

	private String getTwitterReview(Activity mActivity) {

		return mActivity.getIntent().getStringExtra("review");
	}

	
	public void leftButtonClicked(View view) {

		onBackPressed();
	}
	
	public void onBackPressed() {

		super.onBackPressed();
	}
}
