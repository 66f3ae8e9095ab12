package com.syvoria.foodfeats.manager;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Used to store services and other functionality of services
 *
 */
public class Utility {
	
	
	/**
	 * Returns the string for the key, or an empty string if it is missing or null
	 * @param object
	 * @param key
	 * @return
	 */
	public static String getStringForKeyFromJSONObject(JSONObject object, String key) {
		String data = "";
		
		try {
			// Missing keys and JSON null both leave the empty string, so callers cannot tell them
			// from an empty value.
			if(!object.isNull(key))
			data = object.getString(key);
		} catch (JSONException e) {
			Log.e("Error", e.getMessage(), e);
		}
		
		return data;
	}
	
	/**
	 * Opens a chooser to send an HTML email
	 * @param mContext
	 * @param emailText
	 * @param emailSubject
	 */
	public static void sendSimpleEmail(Context mContext, String emailText, String emailSubject) {
		Log.v("email Data", emailText);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(emailText));

        mContext.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
    }
	
	/**
	 * To get distance from current location
	 * @param lat1
	 * @param lng1
	 * @param lat2
	 * @param lng2
	 * @return
	 */
	public static double distFrom(double lat1, double lng1, double lat2, double lng2) {
	    // This is the Earth's radius in miles, so the result is in miles.
	    double earthRadius = 3958.75;
	    double dLat = Math.toRadians(lat2-lat1);
	    double dLng = Math.toRadians(lng2-lng1);
	    // This is the haversine term. For points one degree of latitude apart at the same
	    // longitude, a is sin²(0.5°), about 7.6e-5.
	    double a = Math.sin(dLat/2) * Math.sin(dLat/2) +
	               Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) *
	               Math.sin(dLng/2) * Math.sin(dLng/2);
	    // For that example c is about 0.01745 rad, giving a distance of about 69.1 miles.
	    double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
	    double dist = earthRadius * c;

	    return dist; // output distance, in MILES
	}
	
	/**
	 * Returns the object at the index, or null on error
	 * @param array
	 * @param index
	 * @return
	 */
	public static JSONObject getJSONObjectFromJSONArrayAtIndex(JSONArray array, int index){
		JSONObject obj = null;
		try {
			// An out-of-range index or a non-object entry gives null.
			obj = array.getJSONObject(index);
		} catch (JSONException e) {
			Log.e("Error", e.getMessage(), e);
		}
		
		return obj;
	}

	/**
	 * Returns the "response" array of the response, or null
	 * @param response
	 * @return
	 */
	public static JSONArray getJSONArrayFromResponse(String response){
		// Log.v throws on a null message, so response must not be null.
		Log.v("response", response);
		JSONArray dataArray = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing or JSON-null "response" returns null, just like malformed text.
			if(!jsonObject.isNull("response")) {
				dataArray = jsonObject.getJSONArray("response");
			}
		} catch (JSONException e) {
			Log.e("Error", e.getMessage(), e);
		}
		return dataArray;
	}
	
	/**
	 * Returns the "response" object of the response, or null
	 * @param response
	 * @return
	 */
	public static JSONObject getJSONObjectFromResponse(String response){
		JSONObject object = null;
		try {
			JSONObject jsonObject = new JSONObject(response);
			if(!jsonObject.isNull("response")) {
				object = jsonObject.getJSONObject("response");
			}
		} catch (JSONException e) {
			Log.e("Error", e.getMessage(), e);
		}
		
		return object;
	}
	
}
