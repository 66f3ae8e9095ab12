package com.syvoria.foodfeats.more;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.syvoria.foodfeats.R;

/**
 * 
 * Shows the website in a web view
 *
 */
public class FoodFeatsNet extends Activity {
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first here, unlike the sibling screens.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_feats_net);
		
		View headerView = findViewById(R.id.headerView);
		TextView headerTextView = (TextView) headerView.findViewById(R.id.headerTextView);
		
		headerTextView.setText("App-site.example");
		Button button = (Button)headerView.findViewById(R.id.backButton);
		button.setText("More");
		//code for loading URL in webview
		WebView webview = (WebView)findViewById(R.id.webview1);
		// The page loads inside the app, so links open in this WebView only if a client is set,
		// and none is.
		webview.loadUrl("http://www.app-site.example/WELCOME.html");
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
		Log.v("FoodFeatsNet", "back Pressed");
		super.onBackPressed();
	};
}
