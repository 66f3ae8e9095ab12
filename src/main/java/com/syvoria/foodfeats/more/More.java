/*
 * Builds the More screen. Four rows of data are collected into a list of maps, each holding an
 * icon, a title and an optional intent, and each map is then bound by index to an existing child
 * row of linearLayout1. Tapping a row that has an intent starts that intent as a child activity of
 * the parent TabGroupActivity, so this screen has to run inside that tab group. The coupon row has
 * no intent and opens an email chooser instead.
 */
package com.syvoria.foodfeats.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.tabgroupactivity.TabGroupActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Use to Show More option details 
 *
 */
public class More extends Activity {

	 /* (non-Javadoc)
 	 * @see android.app.Activity#onCreate(android.os.Bundle)
 	 */
 	@Override
	 protected void onCreate(Bundle savedInstanceState) {
		 this.setContentView(R.layout.more_layout);
		 
		 View headerView = findViewById(R.id.headerView);
		 TextView headerTextView = (TextView) headerView.findViewById(R.id.headerTextView);
		
		 headerTextView.setText("More");
		
		 ArrayList<HashMap<String,Object>> list = new ArrayList<HashMap<String,Object>>();
		 //adding datamap to arraylist to show to UI
		 addDataToList(list, R.drawable.foodfeat_net,"app-site.example",new Intent(getParent(),FoodFeatsNet.class));
		 addDataToList(list, R.drawable.about_us,"About Us",new Intent(getParent(),AboutUs.class));
		 addDataToList(list, R.drawable.contact_us,"Contact Us",new Intent(getParent(),ContactUs.class));
		 // Passing null leaves out the "intent" key, which the click handler reads as the cue to
		 // send the coupon email.
		 addDataToList(list, R.drawable.offer_a_coupons,"Offer a Coupon",null);
	  
		 	//displaying data on UI
			LinearLayout rootView = (LinearLayout) findViewById(R.id.linearLayout1);
			
			// The rows are not created here; the layout must have at least as many children as
			// list entries (four), because getChildAt returns null past the last child.
			for (short index=0;index<list.size();index++) {
				
				HashMap<String, Object> data = list.get(index);
				
				View view = rootView.getChildAt(index);
				ImageView accesoryImage = (ImageView) view.findViewById(R.id.arrowImageView);
				// The arrow is hidden on every row.
				accesoryImage.setVisibility(View.INVISIBLE);
				displayDataToUI(data, view);
			}
		
		 super.onCreate(savedInstanceState);
	 }	
 	
 	private void displayDataToUI(final HashMap<String, Object> data, View rowView) {
		
 		ImageView iconView = (ImageView) rowView.findViewById(R.id.iconImageView);
 		// The image id was stored as a boxed Integer, so toString followed by parseInt gets back
 		// the drawable resource id.
 		iconView.setBackgroundResource(Integer.parseInt(data.get("image").toString()));
		
 		TextView titleView = (TextView) rowView.findViewById(R.id.titleTextView);
 		titleView.setText(data.get("text").toString());
 		rowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(data.get("intent")!=null) {
					// The cast relies on this activity being hosted by a TabGroupActivity; the row
					// title is passed as the first argument together with the stored intent.
					TabGroupActivity parentActivity = (TabGroupActivity)getParent(); 
					parentActivity.startChildActivity(data.get("text").toString(), (Intent) data.get("intent"));
				} else {
					sendSimpleEmail(More.this);
				}
			}
		});
	}
	
	 /* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	public void onBackPressed() {
		 super.onBackPressed();
	 }
	 
	 /**
	  * Shows Simple email option to user 
	  * @param context
	  */
	private void sendSimpleEmail(Context context) {
		
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // This chooser sends plain text from a string resource, unlike the HTML email in Utility.
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Foodfeats Coupon Information");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.email_text));

        context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }
	 
	 /**
	  * To add data to list function only
	  * @param dataList
	  * @param image
	  * @param text
	  * @param intent
	  */
	private void addDataToList(ArrayList<HashMap<String, Object>> dataList, int image, String text, Intent intent) {

		// The keys "image", "text" and "intent" are the ones displayDataToUI reads back.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("image", image);
		data.put("text", text);
		
		if(intent!=null)
			data.put("intent", intent);
		
		dataList.add(data);
	}


}
