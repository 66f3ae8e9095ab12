/*
 * Asks a web service for food challenges near the device's position and lists them as tappable
 * rows sorted by distance, and a tap opens ChallengeDetails inside the parent tab group. onCreate
 * reads the location once and sends it as lat and long to the service named by a string resource.
 * onResponse parses the JSON text into one string map per challenge, sorts the maps and inflates a
 * row for each. Each row carries its map as its tag, and onClick copies that map into intent
 * extras.
 */
package com.syvoria.foodfeats.foodfeats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.manager.Utility;
import com.syvoria.foodfeats.tabgroupactivity.TabGroupActivity;
import com.syvoria.foodfeats.webservice.RequestData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyChallenges extends Activity implements View.OnClickListener {
	private double currentLatitude, currentLongitude;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_by_challenges_layout);
		View view = findViewById(R.id.headerView);
		TextView headerTextView = (TextView) view.findViewById(R.id.headerTextView);
		headerTextView.setText("Nearby Challenges");
		Button backButton = (Button) view.findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);
		// The position is read once, so the list matches where the device was when the screen
		// opened.
		currentLatitude = MyLocationManager.getSharedInstance(this).getLatitude();
		currentLongitude = MyLocationManager.getSharedInstance(this).getLongitude();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("lat", currentLatitude);
		parameters.put("long", currentLongitude);
		callWebService(getString(R.string.near_by_challenges), parameters);
	}

	// Function that makes a call to web-service
	private void callWebService(String webserviceName, HashMap<String, Object> parameters) {

		RequestData requestData = new RequestData();
		requestData.callToWebService(this, webserviceName, parameters);
	}

	/**
	 * If Utility returns no array, a no-challenges view is shown instead of rows.
	 */
	public void onResponse(String response) {

		// Create a json array from string returned by web-service
		JSONArray jsonArray = Utility.getJSONArrayFromResponse(response);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		if (jsonArray != null) {
			// Create a array list of hashmap to hold keys and values obtained from JSONObject
			ArrayList<HashMap<String, String>> listOfData = new ArrayList<HashMap<String, String>>();
			for (int index = 0; index < jsonArray.length(); index++) {
				JSONObject jsonObject = Utility.getJSONObjectFromJSONArrayAtIndex(jsonArray, index);
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("id", Utility.getStringForKeyFromJSONObject(jsonObject, "Serial_No"));
				data.put("title", Utility.getStringForKeyFromJSONObject(jsonObject, "Challenge_Name"));
				data.put("type", Utility.getStringForKeyFromJSONObject(jsonObject, "Type_of_Challenge"));
				data.put("restaurant_name", Utility.getStringForKeyFromJSONObject(jsonObject, "Restaurant_Name"));
				// Street, city, state and zip are joined with single spaces, e.g. "12 Main St",
				// "Springfield", "IL", "62701" gives "12 Main St Springfield IL 62701".
				String address = Utility.getStringForKeyFromJSONObject(jsonObject, "Street_Address");
				address = address + " " + Utility.getStringForKeyFromJSONObject(jsonObject, "City");
				address = address + " " + Utility.getStringForKeyFromJSONObject(jsonObject, "State");
				address = address + " " + Utility.getStringForKeyFromJSONObject(jsonObject, "Zip_Code");
				data.put("address", address);
				data.put("description", Utility.getStringForKeyFromJSONObject(jsonObject, "Description"));
				data.put("coupon_description", Utility.getStringForKeyFromJSONObject(jsonObject, "Coupons_Description"));
				// Distance is truncated to whole miles, so "3.7" becomes 3, shown as "3 Miles" and
				// stored as "3" under "key" for sorting. A missing or non-numeric value makes
				// parseDouble throw.
				int distance = (int) Double.parseDouble(Utility.getStringForKeyFromJSONObject(jsonObject, "Distance"));
				data.put("distance", distance + " " + "Miles");
				data.put("key", distance + "");
				data.put("latitude", Utility.getStringForKeyFromJSONObject(jsonObject, "Latitude"));
				data.put("longitude", Utility.getStringForKeyFromJSONObject(jsonObject, "Longitude"));
				listOfData.add(data);
			}
			// Key's of hash map
			String fromArray[] = { "title", "type", "address", "distance" };
			// Find itemId's in custom row layout
			int toArray[] = { R.id.titleTextView, R.id.typeTextView, R.id.addressTextView, R.id.distanceTextView };
			// Sorting on the integer "key" puts the nearest challenges first, and rows with equal
			// distance keep their response order because Collections.sort is stable.
			Collections.sort(listOfData, new SortArrayList("key"));
			// fromArray and toArray are parallel: the map key at each index fills the view with
			// the id at that same index.
			setDataToViewAndAddToUI(linearLayout, listOfData, R.layout.near_by_challenges_layout_row, toArray, fromArray, listOfData.size());
		} else {
			// The no-challenges layout is added to the same container that would otherwise hold
			// the rows.
			linearLayout.setVisibility(View.VISIBLE);
			View customView = View.inflate(this, R.layout.no_near_by_challenges_layout, null);
			linearLayout.addView(customView);
		}
	}

	// Function to set data to custom view and it to the UI
	private void setDataToViewAndAddToUI(LinearLayout linearLayout, ArrayList<HashMap<String, String>> listOfData, int xmlLayout, int[] toArray, String[] fromArray, int size) {

		// size only decides visibility here and whether the single-row background applies.
		if (size > 0) {
			linearLayout.setVisibility(View.VISIBLE);
		}

		for (int index = 0; index < listOfData.size(); index++) {
			View customView = View.inflate(this, xmlLayout, null);
			customView.setOnClickListener(this);
			HashMap<String, String> data = listOfData.get(index);
			// The tag keeps the whole map, including fields not shown, so onClick can recover
			// them.
			customView.setTag(data);
			// The first row gets the upper background, the last gets the lower one and middle rows
			// keep the layout's own, so three rows give upper, default, lower. One row is both
			// first and last, and the later check replaces upper with single.
			if (index == 0) {
				customView.setBackgroundResource(R.drawable.nearby_challenges_table_row_upper);
			} else if (index == listOfData.size() - 1) {
				customView.setBackgroundResource(R.drawable.nearby_challenges_table_row_lower);
			}
			if (size == 1) {
				customView.setBackgroundResource(R.drawable.nearby_challenges_table_row_single);
			}

			// Ids whose view is not a TextView are skipped.
			for (short item = 0; item < toArray.length; item++) {
				View view = customView.findViewById(toArray[item]);
				if (view instanceof TextView) {
					((TextView) view).setText(data.get(fromArray[item]));
				}
			}
			linearLayout.addView(customView);
		}
	}

	// Function for left button of the navigation bar
	public void leftButtonClicked(View view) {

		onBackPressed();
	}

	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * Each comparison parses the stored strings, so a null or non-integer value throws
	 * NumberFormatException during the sort.
	 */
	class SortArrayList implements Comparator<HashMap<String, String>> {
		private String key;

		public SortArrayList(String key) {

			super();
			this.key = key;
		}

		public int compare(HashMap<String, String> object1, HashMap<String, String> object2) {

			// It used to compare two object is equal, greater or less than
			int value1 = Integer.parseInt(object1.get(key));
			int value2 = Integer.parseInt(object2.get(key));
			if (value1 < value2) {
				return -1;
			} else if (value1 > value2) {
				return 1;
			} else {
				return 0;
			}
		}
	}

	@Override
	public void onClick(View v) {

		// The cast holds because rows are the only views given this listener, and each row's tag
		// is set to its map.
		HashMap<String, String> data = (HashMap<String, String>) v.getTag();
		// The activity must be hosted in a TabGroupActivity. The parent is the intent's context,
		// and the details screen starts as a child under the id "ChallegeDetails".
		TabGroupActivity tabGroupActivity = (TabGroupActivity) getParent();
		Intent intent = new Intent(getParent(), ChallengeDetails.class);
		intent.putExtra("id", data.get("id"));
		intent.putExtra("title", data.get("title"));
		intent.putExtra("type", data.get("type"));
		intent.putExtra("restaurant_name", data.get("restaurant_name"));
		intent.putExtra("address", data.get("address"));
		intent.putExtra("description", data.get("description"));
		intent.putExtra("coupon_description", data.get("coupon_description"));
		intent.putExtra("latitude", data.get("latitude"));
		intent.putExtra("longitude", data.get("longitude"));
		tabGroupActivity.startChildActivity("ChallegeDetails", intent);
	}
}
