/*
 * Hosts a stack of child activities inside one tab and shows the top child's window as its own
 * content. mIdList keeps child ids in push order, with the top last. Each push gets a unique id:
 * the base name plus a counter stored in shared preferences. Back finishes the top child, which
 * leads to finishFromChild destroying it and re-showing the one below, or finishing the whole
 * group when only the root remains.
 */
package com.syvoria.foodfeats.tabgroupactivity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import java.util.ArrayList;

public class TabGroupActivity extends ActivityGroup {
	private ArrayList<String> mIdList;  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mIdList == null)
			mIdList = new ArrayList<String>();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		// With a list of [FoodFeats1, ChallegeDetails2], index is 1, so ChallegeDetails2 is
		// destroyed and FoodFeats1 is started again from its own intent.
		int index = mIdList.size()-1;
		Log.v("finishFromChild","index: "+ index);
		// Zero or one child left means the root is closing, so the whole group finishes.
		if (index < 1) {
			finish();
		}else{
			manager.destroyActivity(mIdList.get(index), true);
			mIdList.remove(index);
			index--;
			String lastId = mIdList.get(index);
			Intent lastIntent = manager.getActivity(lastId).getIntent();
			Window newWindow = manager.startActivity(lastId,
					lastIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
			setContentView(newWindow.getDecorView());
		}
	}


	public void startChildActivity(String Id, Intent intent) {
		// With a stored count of 3, "MyFeats" becomes "MyFeats4".
		String updatedIDFromSharedPreferences = getUpdatedIDFromSharedPreferences(Id);
		Log.v("startChildActivity","ID: "+ updatedIDFromSharedPreferences);

		Window window = getLocalActivityManager().startActivity(
				updatedIDFromSharedPreferences,
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		// An id is recorded only when a window was produced, keeping mIdList aligned with live
		// children.
		if (window != null) {
			mIdList.add(updatedIDFromSharedPreferences);
			setContentView(window.getDecorView());
		}
	}
	
	public void removeAllTopActivity(String Id, Intent intent){
		// Returns to the newest child started under Id (its id is Id and a count), destroying the
		// children above it; with no such child the screen starts as a new one.
		int index = mIdList.size()-1;
		// Id is used as a regular expression followed by one or more digits; for example,
		// "FoodFeats" matches "FoodFeats12".
		while (index >= 0 && !mIdList.get(index).matches(Id+"\\d+"))
			index--;
		String updatedIDFromSharedPreferences = index < 0 ? getUpdatedIDFromSharedPreferences(Id) : mIdList.get(index);
		while (index >= 0 && mIdList.size()-1 > index)
			getLocalActivityManager().destroyActivity(mIdList.remove(mIdList.size()-1), true);
		Log.v("startOldActivity","ID: "+ updatedIDFromSharedPreferences);

		Window window = getLocalActivityManager().startActivity(
				updatedIDFromSharedPreferences,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		
		if (window != null) {
			// A found child is already in mIdList; only a newly created one is added.
			if (index < 0)
				mIdList.add(updatedIDFromSharedPreferences);
			setContentView(window.getDecorView());
		}
	}

	private String getUpdatedIDFromSharedPreferences(String Id)
	{
		SharedPreferences sharedPreferences = getSharedPreferences("foodfeats",Context.MODE_PRIVATE);
		// One counter is shared by every tab group and persists across restarts, so ids never
		// repeat; commit writes it synchronously before the id is used.
		long activityCount = sharedPreferences.getLong("activityCount", 0);
		activityCount++;
		String updatedID = Id+""+activityCount;
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
		sharedPreferencesEditor.putLong("activityCount", activityCount);
		sharedPreferencesEditor.commit();
		return updatedID;
	}
	

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;

		// The back key is consumed on key-up and routed to onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			ret = true;
		}
		else
			ret = super.onKeyUp(keyCode, event);

		return ret;
	}

	public void onBackPressed() {
		int length = mIdList.size();
		Log.v("Back Pressed","length: "+length);
		// With no children, back does nothing.
		if (length >= 1) {  
			Activity current = getLocalActivityManager().getActivity(mIdList.get(length-1));  
			current.finish();  
		}
	}
}
