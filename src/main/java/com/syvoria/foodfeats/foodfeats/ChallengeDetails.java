/*
 * Shows one food challenge's details and lets the user map it, share it through the options menu,
 * or save it to a local list. onCreate chooses the data source: when the launching intent carries
 * a description, every field is copied from intent extras; otherwise the challenge id is sent to
 * the web service and onResponse fills the fields from the first JSON object. Both paths end in
 * displayDataOnUI. The map and list actions later read the same fields, so they send whatever the
 * fields hold when tapped.
 */
package com.syvoria.foodfeats.foodfeats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.iphone.alert.IPhoneAlert;
import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.database.FoodFeatsModal;
import com.syvoria.foodfeats.manager.MenuManager;
import com.syvoria.foodfeats.manager.Utility;
import com.syvoria.foodfeats.tabgroupactivity.TabGroupActivity;
import com.syvoria.foodfeats.webservice.RequestData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChallengeDetails extends Activity{

	private MenuManager menuManager;
	private String serialNo;
	private String title;
	private String type;
	private String restaurantName;
	private String address;
	private String description;
	private String couponDescription;
	private String latitude;
	private String longitude;
	/**
	 * Set only when the intent carries a "screen" extra, which also replaces the header text. It
	 * makes the two coupon views visible in displayDataOnUI.
	 */
	private boolean showCoupons = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.challenge_details);

		View headerView = findViewById(R.id.headerView);
		TextView headerTextView = (TextView)headerView.findViewById(R.id.headerTextView);
		String header = "Challenge Details";
		if (getIntent().getStringExtra("screen") !=null) {
			header = getIntent().getStringExtra("screen");
			showCoupons = true;
		}
		headerTextView.setText(header);

		Button backButton = (Button)headerView.findViewById(R.id.backButton);
		backButton.setVisibility(View.VISIBLE);

		Button rightButton = (Button)headerView.findViewById(R.id.rightButton);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText("Share");


		// Challenges opens this screen with only "id" and "title", so that path has no description
		// and takes the web-service branch.
		if (getIntent().getStringExtra("description") != null)
			getDataFromIntentAndDisplay();
		else {
			getDataFromWebServiceAndDisplay();
		}
	}

	private void getDataFromWebServiceAndDisplay() {
		String id = getIntent().getStringExtra("id");
		// Two string resources are joined with "&" to name the request, and the challenge id
		// travels separately under "serialno".
		String request = getString(R.string.pass_serial_no) +"&"+ getString(R.string.get_all_chalenges_details);
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("serialno", id);
		RequestData requestData = new RequestData();
		requestData.callToWebService(this,request,data );
	}

	public void onResponse(String response) {
		JSONArray jsonArray = Utility.getJSONArrayFromResponse(response);
		// Only the element at index 0 is used. A null array leaves the fields unset and the screen
		// unchanged.
		if (jsonArray != null) {
			JSONObject data = Utility.getJSONObjectFromJSONArrayAtIndex(jsonArray, 0);

			serialNo = Utility.getStringForKeyFromJSONObject(data, "Serial_No");
			title = Utility.getStringForKeyFromJSONObject(data, "Challenge_Name");
			type = Utility.getStringForKeyFromJSONObject(data, "Type_of_Challenge");
			restaurantName = Utility.getStringForKeyFromJSONObject(data, "Restaurant_Name");
			// The four address parts are joined with single spaces, so "12 Main St", "Austin",
			// "TX" and "78701" become "12 Main St Austin TX 78701".
			address = Utility.getStringForKeyFromJSONObject(data, "Street_Address")+" ";
			address += Utility.getStringForKeyFromJSONObject(data, "City") + " ";
			address += Utility.getStringForKeyFromJSONObject(data, "State") + " ";
			address += Utility.getStringForKeyFromJSONObject(data, "Zip_Code");
			description = Utility.getStringForKeyFromJSONObject(data, "Description");
			couponDescription = Utility.getStringForKeyFromJSONObject(data, "Coupons_Description");
			latitude = Utility.getStringForKeyFromJSONObject(data, "Latitude");
			longitude = Utility.getStringForKeyFromJSONObject(data, "Longitude");

			displayDataOnUI();
		}
	}

	private void displayDataOnUI() {

		ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
		// The scroll view is made visible here, so it appears only once the fields are filled.
		scrollView.setVisibility(View.VISIBLE);

		TextView textView = (TextView) findViewById(R.id.titleTextView);
		textView.setText(title);
		textView = (TextView) findViewById(R.id.typeTextView);
		textView.setText(restaurantName);
		textView = (TextView) findViewById(R.id.addressTextView);
		textView.setText(address);
		textView = (TextView) findViewById(R.id.descriptionTextView);
		textView.setText(description);

		// Without the flag, the coupon heading and text keep their layout visibility.
		if (showCoupons) {
			textView = (TextView) findViewById(R.id.couponDetailTextView);
			textView.setVisibility(View.VISIBLE);
			textView = (TextView) findViewById(R.id.couponDescriptionTextView);
			textView.setVisibility(View.VISIBLE);
			textView.setText(couponDescription);
		}
	}

	private void getDataFromIntentAndDisplay() {
		serialNo = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		type = getIntent().getStringExtra("type");
		restaurantName = getIntent().getStringExtra("restaurant_name");
		address = getIntent().getStringExtra("address");
		description = getIntent().getStringExtra("description");
		couponDescription = getIntent().getStringExtra("coupon_description");
		latitude = getIntent().getStringExtra("latitude");
		longitude = getIntent().getStringExtra("longitude");

		displayDataOnUI();
	}

	public void rightButtonClicked(View view) {
		Log.v("Button Clicked", "Share");
		// Share opens the options menu, which Android builds through onCreateOptionsMenu.
		openOptionsMenu();
	}
	public void leftButtonClicked(View view) {
		onBackPressed();
	}


	public void mapButtonClicked(View view) {
		Log.v("Button Clicked", "Map Button ID: "+ getIntent().getStringExtra("id"));

		// Started through the parent TabGroupActivity so the map opens as a child in the same tab.
		// GoogleMap receives the coordinates, name and address as strings.
		Intent intent = new Intent(getParent(), GoogleMap.class);
		intent.putExtra("latitude", latitude);
		intent.putExtra("longitude", longitude);
		intent.putExtra("restaurant_name", restaurantName);
		intent.putExtra("address", address);

		((TabGroupActivity)getParent()).startChildActivity("GoogleMap", intent);
	}

	public void addToDoListButtonClicked(View view) {
		Log.v("Button Clicked", "ToDo List Button ID: "+ getIntent().getStringExtra("id"));

		addDataToDataBase("To Do List");
	}

	private void addDataToDataBase(String toWhichList) {
		FoodFeatsModal ffModal = FoodFeatsModal.getSharedInstance(this);
		long rowID = ffModal.setData(serialNo, title, type, restaurantName, address,
				description, couponDescription, latitude, longitude, toWhichList);

		String text = "Already Added In ";

		// A row id of 0 gives text such as "Already Added In To Do List". Any other id gives
		// "Successfully Added In " followed by the list name.
		if (rowID == 0)
			text += toWhichList;
		else
			text = "Successfully Added In "+toWhichList;
		showAlertPopup(text);
	}

	private void showAlertPopup(String text) {
		// The alert is built on the parent activity rather than on this child.
		IPhoneAlert alert = new IPhoneAlert(getParent());
		alert.leftButtonText = "OK";
		alert.alertBodyText = text;
		alert.showAlert();
	}

	public void addToMyFeatsButtonClicked(View view) {
		Log.v("Button Clicked", "My Feats Button ID: "+ getIntent().getStringExtra("id"));

		addDataToDataBase("My Feats");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The manager is created the first time the menu is built and is then reused.
		// onOptionsItemSelected depends on this having run before any item is chosen.
		if (menuManager == null)
			menuManager = new MenuManager();
		menuManager.createMenu(menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		menuManager.performMenuFunctionality(item, getParent());
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
