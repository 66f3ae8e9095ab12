/*
 * Activity shown inside the second tab's group that lists the "My Feats" records. It sets up the
 * header, hands the list container to a DataHandler, reloads on every resume and forwards the
 * header's right-button taps to it.
 */
package com.syvoria.foodfeats.myfeats;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvoria.foodfeats.R;

public class MyFeats extends Activity {
	
	private DataHandler dataHandler;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.my_feats_layout);
		View headerView = findViewById(R.id.headerView);
		
		TextView headerTextView = (TextView) headerView.findViewById(R.id.headerTextView);
		headerTextView.setText("My Feats");
		
		Button button = (Button) headerView.findViewById(R.id.rightButton);
		button.setVisibility(View.VISIBLE);
		button.setText("Edit");
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		// getParent() is the hosting TabGroupActivity, which DataHandler uses for inflation and to
		// push the details screen.
		dataHandler = new DataHandler(getParent(), "My Feats", linearLayout);
		super.onCreate(savedInstanceState);
	}
    
    public void rightButtonClicked(View sender)
    {
    	dataHandler.onRightButtonClicked(sender);
    }
    protected void onResume() {
    	// Reloading on each resume shows changes made while another screen was on top; DataHandler
    	// overrides these visibilities in edit mode.
    	dataHandler.getDataFromDataBaseAndDisplay(View.GONE,View.VISIBLE);
		super.onResume();
	}
    
    
    public void backButtonClicked(View sender)
    {
    	onBackPressed();
    }
    
    
    public void onBackPressed()
    {
    	// Finishing a child of an ActivityGroup reaches TabGroupActivity.finishFromChild, which
    	// pops the child stack.
    	super.onBackPressed();
    }
    
}
