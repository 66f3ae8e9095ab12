/*
 * Shows coupon restaurants in a list grouped by one of three choices, picked with three buttons.
 * Each resume asks RequestData for the coupons function's data. onResponse parses the reply text
 * into jsonArray, and showDataOnListViewByType regroups that array through getSortedListByType and
 * ListIndexingControl into rows of headers and titles. selectedButtonIndex is the state shared
 * between button clicks and replies, so a fresh reply is drawn under the grouping chosen last.
 * Tapping a row opens ChallengeDetails through the parent TabGroupActivity.
 */
package com.syvoria.foodfeats.coupons;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.foodfeats.ChallengeDetails;
import com.syvoria.foodfeats.manager.ListIndexingControl;
import com.syvoria.foodfeats.manager.ListViewAdapter;
import com.syvoria.foodfeats.manager.Utility;
import com.syvoria.foodfeats.tabgroupactivity.TabGroupActivity;
import com.syvoria.foodfeats.webservice.RequestData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Coupons extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	/**
	 * Holds the last parsed coupon array. It is null until a reply is parsed, or when parsing
	 * gives nothing, and while it is null the list builders draw nothing.
	 */
	private JSONArray jsonArray;

	private ListView listView;

	/**
	 * Holds the grouping in use: 0 groups by the first letter of the name, 1 by the City field and
	 * 2 by the State field. onCreate starts it at 0.
	 */
	private int selectedButtonIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.coupon_layout);
		
		TextView headerTextView = (TextView) findViewById(R.id.headerView).findViewById(R.id.headerTextView);
		
		headerTextView.setText("Coupons");
		
		listView = (ListView) findViewById(R.id.listView1);
		
		//All Button
		Button allButton = (Button) findViewById(R.id.allButton);
		allButton.setOnClickListener(this);

		Button cityButton = (Button) findViewById(R.id.cityButton);
		cityButton.setOnClickListener(this);

		Button stateButton = (Button) findViewById(R.id.stateButton);
		stateButton.setOnClickListener(this);
		
		selectedButtonIndex = 0;
		
		super.onCreate(savedInstanceState);
	}

	private void makeCallToWebService( String function ) {
		
		RequestData requestData = new RequestData();
		requestData.callToWebService(this, function, null );
		
	}
	
	/**
	 * A null array shows the no-data text and hides the list. Otherwise the list is shown and
	 * rebuilt with the grouping in selectedButtonIndex, where any value other than 0 or 1 means
	 * State.
	 */
	public void onResponse( String response ) {
		
		jsonArray = Utility.getJSONArrayFromResponse(response);
		
		if (jsonArray == null ) {
			
			//Show No Data Alert
			TextView textView = (TextView) findViewById(R.id.textView);
			textView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			
		} else {
			
			TextView textView = (TextView) findViewById(R.id.textView);
			textView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			
			if (selectedButtonIndex == 0) {
				showDataOnListViewByType("All");
			} else if (selectedButtonIndex == 1) {
				showDataOnListViewByType("City");
			} else {
				showDataOnListViewByType("State");
			}
		}
		
	}
	
	/**
	 * Requests the coupons each time the screen resumes, not only when it is first created.
	 */
	protected void onResume() {
		
		String function = getString(R.string.get_coupons);
		makeCallToWebService( function );
		
		super.onResume();
	}
	
	/**
	 * Flattens the groups into one row per coupon, in the order of getHashKeyList and then in the
	 * order of each group's key list.
	 */
	private void showDataOnListViewByType( String type ) {
		
		ListIndexingControl indexingControl = getSortedListByType(type);
		
		if (indexingControl == null) {
			return;
		}
		
		ArrayList<HashMap<String, String>> listViewData = new ArrayList<HashMap<String,String>>();
		
		HashMap<String, JSONObject> dataHashMap = indexingControl.getDataHashMap();
		
		for (int i = 0; i < indexingControl.getHashKeyList().size(); i++) {
			String key = indexingControl.getHashKeyList().get(i);
			
			ArrayList<String> keys = indexingControl.
			getHashTableObject().get(key);
			
			for ( int k = 0; k < keys.size(); k++) {
				
				HashMap<String, String> map = new HashMap<String, String>();
				
				// Only the first row of a group carries the group name, so each header shows once.
				// For example, a group "B" with two entries gives rows with the headers "B" and
				// "".
				if (k == 0 ) {
					map.put("header", key);
				} else {
					map.put("header", "");
				}
				
				// Each group's list holds keys into dataHashMap, which gives back the full coupon
				// object.
				JSONObject object = dataHashMap.get(keys.get(k));
				String title = Utility.getStringForKeyFromJSONObject(object, "Restaurant_Name");
				String id = Utility.getStringForKeyFromJSONObject(object, "Serial_No");
				// The id is stored in the row map but bound to no view; onItemClick reads it back
				// from here.
				map.put("id", ""+id);
				map.put("title", title);
				listViewData.add(map);
			}
			
		}
		
		String[] from = {"title", "header"};
		int[] to = {R.id.title, R.id.header};
		
		ListViewAdapter adapter = new ListViewAdapter(this, listViewData, 
				R.layout.food_feats_challenges_row, from, to);
		
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
	}
	
	/**
	 * Builds two lists side by side, with the same index for each coupon: the group label and the
	 * restaurant name. It hands both, with the raw array, to ListIndexingControl.
	 */
	private ListIndexingControl getSortedListByType( String type ) {
		
		if (jsonArray == null ) {
			return null;
		}
		
		ArrayList<String> categoryList = new ArrayList<String>();
		ArrayList<String> saveSortKeysList = new ArrayList<String>();
		
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = Utility.getJSONObjectFromJSONArrayAtIndex(jsonArray, i);
			
			String restaurantName = Utility.getStringForKeyFromJSONObject(object, "Restaurant_Name");
			saveSortKeysList.add(restaurantName);
			
			String category = "";
			
			// With All, the label is the first character of the name, so "Burger Hut" gives "B".
			// Otherwise the type string itself ("City" or "State") is the JSON key that is read.
			if (type.equals("All") ) {
				// The first letter of the restaurant name; an empty name gets none.
				category = restaurantName.length() > 0 ? restaurantName.charAt(0) + "" : "";
			} else {
				category = Utility.getStringForKeyFromJSONObject(object, type);
			}
			
			categoryList.add( category );
		}
		
		ListIndexingControl listIndexingControl = new ListIndexingControl(categoryList, saveSortKeysList, jsonArray);
		return listIndexingControl;
	}

	/**
	 * getParent must be a TabGroupActivity or the cast fails. The detail screen opens as its child
	 * and gets the row's id, its title and the screen label.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		TabGroupActivity parentActivity = (TabGroupActivity) getParent();
		
		HashMap<String, String> clickedObject = (HashMap<String, String>) parent.getItemAtPosition(position);
		
		Intent intent = new Intent(getParent(), ChallengeDetails.class);
		intent.putExtra("id", clickedObject.get("id"));
		intent.putExtra("title", clickedObject.get("title"));
		intent.putExtra("screen", "Coupons Detail");
		
		parentActivity.startChildActivity("ChallengeDetails", intent);
		
	}
	
	/**
	 * Button tags pick the grouping: "all", "city", and any other tag falls through to State. Each
	 * click redraws from the stored array without sending a new request.
	 */
	public void onClick(View v) {
		String tag = v.getTag().toString();

		if ( tag.equals("all")) {
			
			selectedButtonIndex = 0;
			setActiveBackgroundForIndex(selectedButtonIndex);
			showDataOnListViewByType("All");
			
		} else if (tag.equals("city")) {
			
			selectedButtonIndex = 1;
			setActiveBackgroundForIndex(selectedButtonIndex);
			showDataOnListViewByType("City");
			
		} else {
			
			selectedButtonIndex = 2;
			setActiveBackgroundForIndex(selectedButtonIndex);
			showDataOnListViewByType("State");
			
		}
		
	}
	
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Child i of linearLayout1 gets image i from these arrays, so the layout must hold the three
	 * buttons in the order all, city, state.
	 */
	private void setActiveBackgroundForIndex( int index ) {
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		
		int[] activeImageIds = {R.drawable.all_selected, R.drawable.city_selected, R.drawable.state_selected};
		int[] inactiveImageIds = {R.drawable.all, R.drawable.city, R.drawable.state};
		
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			
			Button button = (Button) linearLayout.getChildAt(i);
			
			if (i == index) {
				button.setBackgroundResource(activeImageIds[i]);
			} else {
				button.setBackgroundResource(inactiveImageIds[i]);
			}
			
		}
		
	}
	
}
