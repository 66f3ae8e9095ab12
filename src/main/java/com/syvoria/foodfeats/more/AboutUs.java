/*
 * Shows the About Us screen: it inflates the about layout, titles the shared header "About Us" and
 * labels its back button "More". The header button calls leftButtonClicked, which goes through
 * onBackPressed, so a tap and the hardware back key both log and then take the default back
 * behaviour.
 */
package com.syvoria.foodfeats.more;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syvoria.foodfeats.R;

/**
 * 
 * Used to show about us screen
 *
 */
public class AboutUs extends Activity {
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	protected void onCreate(Bundle savedInstanceState) {
		
		this.setContentView(R.layout.about_us_layout);
		
     
		View headerView = findViewById(R.id.headerView);
		TextView headerTextView = (TextView) headerView.findViewById(R.id.headerTextView);
		headerTextView.setText("About Us");
		
		Button button = (Button)headerView.findViewById(R.id.backButton);
		button.setText("More");
		
		super.onCreate(savedInstanceState);
	}	
	
	/**
	 * Handles the header back button
	 * @param view
	 */
	public void leftButtonClicked(View view) {
		// Routed through onBackPressed so the header button and the device back key share the same
		// logging and navigation.
		onBackPressed();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	public void onBackPressed() {
		Log.v("About Us", "back Pressed");
		super.onBackPressed();
	};

}
