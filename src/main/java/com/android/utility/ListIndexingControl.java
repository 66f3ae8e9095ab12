/*
 * Groups parallel vendor type and description lists by type and maps each description to its XML
 * element. The constructor walks them by shared index, so vendorDesc and nodeList need at least
 * vendorType's length. The getters return the live collections.
 */
package com.android.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ListIndexingControl {

	private ArrayList<String> hashKeyList = new ArrayList<String>();
	private Hashtable<String, ArrayList<String>> hashTableObject;
	private HashMap<String, Element> dataMap;
	
	public ListIndexingControl(ArrayList<String> vendorType, ArrayList<String> vendorDesc, NodeList nodeList)
	{
		ArrayList<String> hashElement = new ArrayList<String>();
		hashTableObject = new Hashtable<String, ArrayList<String>>();
		dataMap = new HashMap<String, Element>();
	
		if(!vendorType.isEmpty())
		{
			for(int index=0;index<vendorType.size(); index++)
			{
				String type = vendorType.get(index).toString();		
				
				// Only one-character types are uppercased: "a" joins "A", but "ab" stays apart
				// from "AB".
				if(type.length() == 1)
				{
					type = type.toUpperCase();
				}
				
				String desc = vendorDesc.get(index).toString();
				
				// A repeated description keeps only its last element here, yet appears twice in
				// its type's list.
				dataMap.put(desc, (Element)nodeList.item(index));
				
				if(hashKeyList.contains(type))
				{
					hashElement = hashTableObject.get(type);
					hashElement.add(desc);
				}
				else
				{	
					hashElement = new ArrayList<String>();
					hashElement.add(desc);
					hashKeyList.add(type);
					hashTableObject.put(type, hashElement);
				}
			
			}
		
		}
		
		
	}



	public ArrayList<String> getHashKeyList() {
		// Sorts the stored list in place on every call.
		Collections.sort(hashKeyList);
		return (hashKeyList);
	}

	public Hashtable<String, ArrayList<String>> getHashTableObject() {
		return hashTableObject;
	}



	public HashMap<String, Element> getDataHashMap() {
		return (dataMap);
	}

	
	
	
	   
	
	
}
