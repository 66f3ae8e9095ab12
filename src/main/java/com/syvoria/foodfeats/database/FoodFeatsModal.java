/*
 * Maps the ten-column foodfeats table to string maps and back, on top of the shared
 * FoodFeatsDatabase. Writes go through setData, which skips a row whose id and screen type are
 * already stored, and then through getContentValues. Reads turn each cursor row into a map with
 * addValuesToHashMap. Rows are keyed by id together with screen type, so one id can be stored once
 * for each screen.
 */
package com.syvoria.foodfeats.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class FoodFeatsModal {

/**
 * These table and column names must match the create statement in FoodFeatsDatabase.
 */
private final String foodFeatsTableName = "foodfeats";
	
	private final String ID = "id";
	private final String TITLE = "title";
	private final String TYPE = "type";
	private final String RESTAURANT_NAME = "restaurant_name";
	private final String ADDRESS = "address";
	private final String DESCRIPTION = "description";
	private final String COUPON_DESCRIPTION = "coupon_description";
	private final String LATITUDE = "latitude";
	private final String LONGITUDE = "longitude";
	private final String SCREEN_TYPE = "screen_type";
	
	private FoodFeatsDatabase foodFeatsDatabase;
	
	/**
	 * Created on the first getSharedInstance call; since it is public, it can also be read or
	 * replaced directly.
	 */
	public static FoodFeatsModal sharedInstance;
	
	private FoodFeatsModal( Context context ) {
		foodFeatsDatabase = FoodFeatsDatabase.getSharedInstance(context);
	}
	
	public static FoodFeatsModal getSharedInstance( Context context ) {
		if (sharedInstance == null) {
			sharedInstance = new FoodFeatsModal(context);
		}
		return sharedInstance;
	}
	
	public boolean doesDataExistForKey( String key, String screenType ) {
		
		// The cursor is closed before returning, so each check releases it.
		Cursor cursor = foodFeatsDatabase.getRecordForKey(foodFeatsTableName, ID + " = ? and " + SCREEN_TYPE + " = ?", new String[] { key, screenType });
		boolean exist = false;
		
		if (cursor.getCount() > 0) {
			exist = true;
		}
		
		cursor.close();
		
		return exist;
	}
	
	/**
	 * Matches on id alone, so when the same id exists under several screen types, only the first
	 * returned row is used. Returns null when nothing matches.
	 */
	public HashMap<String, String> getARecordForId( String id ) {
		
		Cursor cursor = foodFeatsDatabase.getRecordForKey(foodFeatsTableName, ID + " = ?", new String[] { id });
		HashMap<String, String> dataMap = null;
		
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			dataMap = new HashMap<String, String>();
			addValuesToHashMap(cursor, dataMap);
		}
		
		cursor.close();
		
		return dataMap;
	}
	
	/**
	 * Returns null rather than an empty list when no row has this screen type, so callers must
	 * check for null.
	 */
	public ArrayList<HashMap<String, String>> getAllRecordsByScreenType( String screenType ) {
		
		Cursor cursor = foodFeatsDatabase.getRecordForKey(foodFeatsTableName, SCREEN_TYPE + " = ?", new String[] { screenType });
		ArrayList<HashMap<String, String>> dataList = null;
		
		if (cursor.getCount() > 0) {
			dataList = new ArrayList<HashMap<String, String>>();
			cursor.moveToFirst();
			
			// Walks the cursor by its count after moveToFirst, building one map per row.
			for (int i = 0; i < cursor.getCount(); i++) {
				
				HashMap<String, String> dataMap = new HashMap<String, String>();
				addValuesToHashMap(cursor, dataMap);
				dataList.add(dataMap);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		
		return dataList;
	}
	
	public ArrayList<HashMap<String, String>> getAllRecords() {
		Cursor cursor = foodFeatsDatabase.getAllRecords(foodFeatsTableName);
		ArrayList<HashMap<String, String>> dataList = null;
		
		if (cursor.getCount() > 0) {
			dataList = new ArrayList<HashMap<String, String>>();
			cursor.moveToFirst();
			
			for (int i = 0; i < cursor.getCount(); i++) {
				HashMap<String, String> dataMap = new HashMap<String, String>();
				addValuesToHashMap(cursor, dataMap);
				dataList.add(dataMap);
				cursor.moveToNext();
			}
		}
		
		cursor.close();
		
		return dataList;
	}
	
	/**
	 * Reads columns by position. The query asks for all columns, which come in create-statement
	 * order, so index 0 is id and index 9 is screen_type; reordering the table's columns would
	 * break this.
	 */
	private void addValuesToHashMap( Cursor cursor, HashMap<String, String> dataHashMap) {
		
		//Add values to the hash map
		dataHashMap.put(ID, cursor.getString(0));
		dataHashMap.put(TITLE, cursor.getString(1));
		dataHashMap.put(TYPE, cursor.getString(2));
		dataHashMap.put(RESTAURANT_NAME, cursor.getString(3));
		dataHashMap.put(ADDRESS, cursor.getString(4));
		dataHashMap.put(DESCRIPTION, cursor.getString(5));
		dataHashMap.put(COUPON_DESCRIPTION, cursor.getString(6));
		dataHashMap.put(LATITUDE, cursor.getString(7));
		dataHashMap.put(LONGITUDE, cursor.getString(8));
		dataHashMap.put(SCREEN_TYPE, cursor.getString(9));
	}
	
	/**
	 * Returns 0 when the id and screen type pair already exists. Otherwise it returns the row id
	 * from insert, which SQLite gives as -1 on failure.
	 */
	public long setData(String id, String title, String type, String restaurantName,
			String address, String description, String coupon_description, String latitude, String longitude,
			String screenType) {
		
		long rowID = 0;
		
		if (doesDataExistForKey(id, screenType)) {
			
			Log.v("FoodFeatsDatabase", "Record Already exist");
			
		} else {
			
			rowID = insertData(id, title, type, restaurantName, address, description, 
					coupon_description, latitude, longitude, screenType);
			Log.v("FoodFeatsDatabase", "Row Inserted with rowID: " + rowID);
		}
		
		return rowID;
	}
	
	private long insertData( String id, String title, String type, String restaurantName,
			String address, String description, String coupon_description, String latitude, String longitude,
			String screenType) {
		
		ContentValues values = getContentValues(id, title, type, restaurantName,
				address, description, coupon_description, latitude, longitude, screenType);
		
		long rowID = foodFeatsDatabase.insertData(foodFeatsTableName, values);
		return rowID;
	}

	private ContentValues getContentValues(String id, String title, String type, String restaurantName,
			String address, String description, String coupon_description, String latitude, String longitude,
			String screenType) {

		ContentValues values = new ContentValues();
		
		values.put(ID, id);
		values.put(TITLE, title);
		values.put(TYPE, type);
		values.put(RESTAURANT_NAME, restaurantName);
		values.put(ADDRESS, address);
		values.put(DESCRIPTION, description);
		values.put(COUPON_DESCRIPTION, coupon_description);
		values.put(LATITUDE, latitude);
		values.put(LONGITUDE, longitude);
		values.put(SCREEN_TYPE, screenType);
		
		return values;
	}

	/**
	 * Deletes only the row for this screen and leaves the same id under other screen types.
	 */
	public int deleteForIdAndScreenType( String id, String screenType ) {
		Log.v("ID", id);
		int rows = foodFeatsDatabase.delete( foodFeatsTableName, ID + " = ? AND " + SCREEN_TYPE + " = ?", new String[] {id, screenType });
		return rows;
	}
	
}
