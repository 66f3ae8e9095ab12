package com.syvoria.foodfeats.manager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used to create hashkeys and hashtable values
 *
 */
public class ListIndexingControl {

	/**
	 * Keeps the types in first-seen order until getHashKeyList sorts it in place.
	 */
	private ArrayList<String> hashKeyList = new ArrayList<String>(); 
	private Hashtable<String,ArrayList<String>> hashTableObject;
	private HashMap<String, JSONObject> dataMap;
	
	/**
	 * Groups the descriptions by their type and maps each description to its data object
	 * @param vendorType
	 * @param vendorDesc
	 * @param dataArray
	 */
	public ListIndexingControl(ArrayList<String> vendorType, ArrayList<String> vendorDesc, JSONArray dataArray){
		ArrayList<String> list = new ArrayList<String>();
		
		hashTableObject = new Hashtable<String, ArrayList<String>>();
		dataMap = new HashMap<String, JSONObject>();
		
		// The three inputs are read by the same index i, so vendorDesc and dataArray need at least
		// as many entries as vendorType.
		if (!vendorType.isEmpty()){
			for (int i = 0; i < vendorType.size(); i++ ) {

				String type = vendorType.get(i).toString();
				// Only one-letter types are upper-cased, so "a" and "A" share a key while "ab" and
				// "AB" stay apart.
				if(type.length() == 1){
					type = type.toUpperCase();
				}
				
				String desc = vendorDesc.get(i).toString();
				try {
					// Descriptions are map keys, so a repeated description keeps only its last
					// data object, though it is listed twice under its type.
					dataMap.put(desc, dataArray.getJSONObject(i));
				} catch (JSONException e) {
					// A missing or non-object entry is skipped here, but its description is still
					// grouped below.
					e.printStackTrace();
				}
				
				
				if(hashKeyList.contains(type)) {
					list = hashTableObject.get(type);
					list.add(desc);
					
				}
				else {
					list = new ArrayList<String>();
					list.add(desc);
					hashKeyList.add(type);
					hashTableObject.put(type, list);
				}

			}			
		}
	}
	
	/**
	 * To get key list
	 * @return
	 */
	public ArrayList<String> getHashKeyList() {
		// Sorts the stored list itself, so every later caller sees the sorted order too.
		Collections.sort(hashKeyList);	//sort in ascending order
		return hashKeyList;
	}

	/**
	 * To get hash table object
	 * @return
	 */
	public Hashtable<String, ArrayList<String>> getHashTableObject() {
		return hashTableObject;
	}

	/**
	 * To get entire data to be displayed
	 * @return
	 */
	public HashMap<String, JSONObject> getDataHashMap(){
		return dataMap;
	}
}
