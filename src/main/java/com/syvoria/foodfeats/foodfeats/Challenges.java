/*
 * Lists challenges alphabetically and opens ChallengeDetails for the tapped row. A one-letter
 * section header appears wherever the first letter changes. onCreate builds the request from
 * optional intent extras, so the same screen serves both the full list and a list filtered by
 * city, state or type. onResponse turns the JSON array into row maps for ListViewAdapter, and
 * onItemClick reads the id and title back out of the tapped map.
 */
package com.syvoria.foodfeats.foodfeats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.manager.ListViewAdapter;
import com.syvoria.foodfeats.manager.Utility;
import com.syvoria.foodfeats.tabgroupactivity.TabGroupActivity;
import com.syvoria.foodfeats.webservice.RequestData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Challenges extends Activity implements AdapterView.OnItemClickListener{

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.food_feats_challenges_layout);

		View header = findViewById(R.id.headerView);
		TextView headerTextView = (TextView)header.findViewById(R.id.headerTextView);
		headerTextView.setText(getIntent().getStringExtra("header"));

		// With no "webserviceName" extra, the request is just the all-challenges resource. With
		// one, such as the city resource from ChallengesByParameter, that name comes first and the
		// two are joined by "&".
		String request = getIntent().getStringExtra("webserviceName");
		if (request != null) {
			request += "&" + getString(R.string.get_all_challenges_name);
		} else {
			request = getString(R.string.get_all_challenges_name);
		}

		HashMap<String, Object> data  = null;
		String value = getIntent().getStringExtra("title");
		// The filter map exists only when a "title" extra is present, and its key comes from the
		// "key" extra, e.g. {"city": "Austin"}. Otherwise data stays null and the call carries no
		// parameters.
		if (value != null) {
			String keyValue = getIntent().getStringExtra("key");
			data = new HashMap<String, Object>();
			data.put(keyValue, value);
		}
		makeCallToWebService(request, data);

		super.onCreate(savedInstanceState);
	}

	private void makeCallToWebService(String request,HashMap<String, Object> data) {
		RequestData requestData = new RequestData();
		requestData.callToWebService(this, request, data);
	}

	public void onResponse(String response) {
		JSONArray jsonArray = Utility.getJSONArrayFromResponse(response);

		if (jsonArray != null) {
			ListView listView = (ListView)findViewById(R.id.listView1);

			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			String prevHeaderText = "";
			for (int i=0; i<jsonArray.length(); i++) {
				HashMap<String, String> hashMap = new HashMap<String, String>();
				JSONObject data = Utility.getJSONObjectFromJSONArrayAtIndex(jsonArray, i);
				String name = Utility.getStringForKeyFromJSONObject(data, "Challenge_Name");
				String id = Utility.getStringForKeyFromJSONObject(data, "Serial_No");
				hashMap.put("id", ""+id);
				hashMap.put("title", name);

				// Takes the first character as the section letter; an empty challenge name gets none.
				String headerText = name.length() > 0 ? name.substring(0, 1) : "";
				// Worked example: the names Apple, Avocado and Burger give the headers "A", "" and
				// "B", so only the first row of each letter shows a letter.
				if (!headerText.equals(prevHeaderText)) {
					hashMap.put("header", ""+headerText);
					prevHeaderText = headerText;
				} else {
					hashMap.put("header", "");
				}
				list.add(hashMap);
			}
			String[] from = { "title", "header" };
			int[] to = { R.id.title, R.id.header };
			ListViewAdapter adapter = new ListViewAdapter(this, list,
					R.layout.food_feats_challenges_row, from, to);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	public void leftButtonClicked(View view) {
		this.onBackPressed();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		TabGroupActivity tabGroupActivity = ((TabGroupActivity)getParent());
		HashMap<String, String> hashMap = (HashMap<String, String>) parent.getItemAtPosition(position);

		// Only the id and title are passed, so ChallengeDetails finds no description and fetches
		// the rest from the web service.
		Intent intent = new Intent(getParent(), ChallengeDetails.class);
		intent.putExtra("id", hashMap.get("id"));
		intent.putExtra("title", hashMap.get("title"));

		tabGroupActivity.startChildActivity("ChallegeDetails", intent);
	}
}
