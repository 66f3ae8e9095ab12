/*
 * Builds the main menu from five fixed entries, each with an icon, a title and a ready-made
 * Intent, and binds them in order to the existing child rows of a LinearLayout. addDataToList
 * attaches the extras each target screen reads. onCreate pairs the i-th row with the i-th entry
 * and styles the first and last rows. A tap starts the stored Intent as a child of the parent
 * TabGroupActivity, with the title as the child id.
 */
package com.syvoria.foodfeats.foodfeats;

import android.app.Activity;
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

public class FoodFeats extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.food_feats_layout);

		View headerView = findViewById(R.id.headerView);
		TextView headerTextView = (TextView)headerView.findViewById(R.id.headerTextView);
		headerTextView.setText("Food Feats");

		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String,Object>>();
		addDataToList(data, R.drawable.near_by, "Nearby Challenges", 
				new Intent(getParent(), NearbyChallenges.class));
		addDataToList(data, R.drawable.a_to_z, "Challenges", 
				new Intent(getParent(), Challenges.class));
		addDataToList(data, R.drawable.by_type, "Challenges by Type", 
				new Intent(getParent(), ChallengesByParameter.class));
		addDataToList(data, R.drawable.by_city, "Challenges by City", 
				new Intent(getParent(), ChallengesByParameter.class));
		addDataToList(data, R.drawable.by_state, "Challenges by State", 
				new Intent(getParent(), ChallengesByParameter.class));

		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayout1);
		short count = 0;
		// The row count comes from the layout, not the list, so the layout must hold no more than
		// the five entries added above or data.get fails. Row 0 gets the upper background and,
		// with five rows, row 4 gets the lower one. The rows in between keep their layout
		// background.
		while (count < linearLayout.getChildCount()) {
			HashMap<String, Object> hashmap = data.get(count);
			View view = linearLayout.getChildAt(count);

			if (count == 0) 
				view.setBackgroundResource(R.drawable.table_row_upper);
			else if (count == linearLayout.getChildCount()-1) 
				view.setBackgroundResource(R.drawable.table_row_lower_withot_divider);

			displayDataToUI(hashmap, view);
			count++;
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// Set data to be displayed on UI
	private void displayDataToUI(final HashMap<String, Object> data, View view) {
		ImageView imageView = (ImageView)view.findViewById(R.id.iconImageView);
		// The icon was stored as a boxed int, so it is turned back into a resource id through its
		// string form.
		imageView.setBackgroundResource(Integer.parseInt(data.get("image").toString()));

		TextView textView = (TextView)view.findViewById(R.id.titleTextView);
		textView.setText(data.get("text").toString());

		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TabGroupActivity tabGroupActivity = ((TabGroupActivity)getParent());
				tabGroupActivity.startChildActivity(data.get("text").toString(), (Intent) data.get("intent"));
			}
		});
	}

	// Add data to the list, to get displayed on UI 
	private void addDataToList(ArrayList<HashMap<String, Object>> data, int image, String title, Intent intent) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("image", image);
		hashMap.put("text", title);

		// Only the three by-parameter entries get "request" and "key". The Nearby entry and the
		// full Challenges entry get just "header", which leaves Challenges with no filter and its
		// plain all-challenges request.
		if (title.equals("Challenges by Type")) {
			intent.putExtra("request", getString(R.string.get_all_challenges_type));
			intent.putExtra("key", "Type_of_Challenge");
		}
		if (title.equals("Challenges by City")) {
			intent.putExtra("request", getString(R.string.get_all_city));
			intent.putExtra("key", "City");
		}
		if (title.equals("Challenges by State")) {
			intent.putExtra("request",getString(R.string.get_all_state));
			intent.putExtra("key", "State");
		}
		intent.putExtra("header", title);
		hashMap.put("intent", intent);
		data.add(hashMap);
	}
}
