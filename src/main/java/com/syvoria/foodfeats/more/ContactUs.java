/*
 * Shows the Contact Us screen by reusing the about layout. It retitles the header, fills the
 * description from an HTML string resource and reveals the support line. Tapping that line opens
 * an email chooser through Utility.sendSimpleEmail with the support address and subject. The back
 * button is handled by leftButtonClicked and onBackPressed, which log and then defer to the
 * default behaviour.
 */
package com.syvoria.foodfeats.more;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.manager.Utility;

/**
 * 
 * Used to show contact us screen
 *
 */
public class ContactUs extends Activity {
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		
		this.setContentView(R.layout.about_us_layout);
		
		View headerView = findViewById(R.id.headerView);
		TextView headerTextView = (TextView) headerView.findViewById(R.id.headerTextView);
		headerTextView.setText("Contact Us");
		
		Button button = (Button)headerView.findViewById(R.id.backButton);
		button.setText("More");
		
		TextView descArea = (TextView)findViewById(R.id.descriptionTextView);
		descArea.setText(Html.fromHtml(getString(R.string.contact_us)));
		descArea.setPadding(10, 10, 10, 0);
		
		TextView link = (TextView)findViewById(R.id.supportTextView);
		// The support line is made visible explicitly here; AboutUs uses the same layout and never
		// changes it.
		link.setVisibility(View.VISIBLE);
		link.setPadding(10, 0, 10, 10);
		link.setText(Html.fromHtml(getString(R.string.support_text)));
		link.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ContactUs.this is passed because inside the listener "this" would be the click
				// listener, not the activity that starts the chooser.
				Utility.sendSimpleEmail(ContactUs.this, getString(R.string.email_for_support), getString(R.string.subject_for_support));
			}
		});
		
		
		super.onCreate(savedInstanceState);
	}	
	
	/**
	 * Handles the header back button
	 * @param view
	 */
	public void leftButtonClicked(View view) {
		onBackPressed();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	public void onBackPressed() {
		Log.v("Contact Us", "back Pressed");
		super.onBackPressed();
	};

}
