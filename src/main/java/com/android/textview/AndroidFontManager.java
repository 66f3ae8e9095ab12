/*
 * Keeps one process-wide cache of Typeface objects loaded from asset files, keyed by the asset
 * path. getInstance lazily creates the single instance. getTypeface returns the cached typeface or
 * loads it from assets on first request and stores it, so later requests for the same name get the
 * same object.
 */
package com.android.textview;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class AndroidFontManager {
	
	private Context mContext;
	private static AndroidFontManager instance = null;
	/**
	 * Keys are asset file paths such as "arial.ttf". Entries are never removed.
	 */
	private HashMap<String ,Typeface> fontFamilyContainer = new HashMap<String,Typeface>();
	
	private AndroidFontManager(Context ctx){
		mContext = ctx;
	}
	
	/**
	 * The first caller's application context is kept for all later calls; not synchronized, so use
	 * from one thread.
	 */
	public static AndroidFontManager getInstance(Context ctx){
		if(instance == null){
			instance = new AndroidFontManager(ctx.getApplicationContext());
		}
		
		return(instance);
	}
	
	/**
	 * The first request for a name loads the font through addTypefaceToContainer. Every later
	 * request returns the stored object.
	 */
	public Typeface getTypeface(String fontFamilyName){
		Typeface retTypeface = null;
		if(fontFamilyContainer.containsKey(fontFamilyName)){
			retTypeface = fontFamilyContainer.get(fontFamilyName);
		}else{
			addTypefaceToContainer(fontFamilyName);
			retTypeface = fontFamilyContainer.get(fontFamilyName);
		}
		return retTypeface;
	}
	private void addTypefaceToContainer(String fontFamilyName){
		fontFamilyContainer.put(fontFamilyName, Typeface.createFromAsset(mContext.getAssets(), fontFamilyName));
	}
}
