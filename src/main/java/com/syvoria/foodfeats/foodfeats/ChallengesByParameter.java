/*
 * Lists the distinct values of one challenge field, such as types, cities or states, and opens a
 * Challenges list filtered to the tapped value. onCreate stores the field name from the "key"
 * extra in dataKey and sends the "request" extra unchanged with no parameters. onResponse reads
 * that field from each JSON object into a sectioned row. onItemClick uses the same dataKey to
 * choose which filter request and parameter name to pass on.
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

public class ChallengesByParameter extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Holds the JSON field name that onResponse reads and onItemClick compares. FoodFeats supplies
	 * "Type_of_Challenge", "City" or "State".
	 */
	private String dataKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.food_feats_challenges_layout);

		View header = findViewById(R.id.headerView);
		TextView headerTextView = (TextView)header.findViewById(R.id.headerTextView);
		headerTextView.setText(getIntent().getStringExtra("header"));

		String request = getIntent().getStringExtra("request");
		dataKey = getIntent().getStringExtra("key");

		makeCallToWebService(request);

		super.onCreate(savedInstanceState);
	}
	private void makeCallToWebService(String request) {
		RequestData requestData = new RequestData();
		requestData.callToWebService(this, request, null);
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
				String value = Utility.getStringForKeyFromJSONObject(data, dataKey);
				hashMap.put("title", value);

				// An empty value gets no letter, and headers assume the response is sorted by that field.
				String headerText = value.length() > 0 ? value.substring(0, 1) : "";
				// As in Challenges, a header letter is kept only on the first row of each run, so
				// Austin, Albany and Boston give "A", "" and "B".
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

		Intent intent = new Intent(getParent(), Challenges.class);
		intent.putExtra("title", hashMap.get("title"));
		intent.putExtra("header", "Challenges");
		// The response field name maps to a lower-case parameter name: "City" becomes "city" and
		// "State" becomes "state". Any other key, including "Type_of_Challenge", becomes "type"
		// with the challenge-type resource. Tapping "Austin" in the city list therefore sends
		// {"city": "Austin"}.
		if (dataKey.equals("City")) {
			intent.putExtra("webserviceName", getString(R.string.pass_city));
			intent.putExtra("key", "city");
		} else if (dataKey.equals("State")) {
			intent.putExtra("webserviceName", getString(R.string.pass_state));
			intent.putExtra("key", "state");
		} else {
			intent.putExtra("webserviceName", getString(R.string.pass_challenge_type));
			intent.putExtra("key", "type");
		}

		tabGroupActivity.startChildActivity("Challenges", intent);
	}
}
