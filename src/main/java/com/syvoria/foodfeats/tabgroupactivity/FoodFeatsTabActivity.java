/*
 * Builds a five-tab bar in which each indicator is an ImageView and each tab's content is one
 * TabGroupActivity subclass. The icon arrays and tabClasses are matched by index, and
 * number_of_tabs must not exceed their lengths. onTabChanged swaps the old tab back to its normal
 * image and the new one to its tapped image, with previouslySelectedTab remembering which tab
 * shows the tapped image.
 */
package com.syvoria.foodfeats.tabgroupactivity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;

import com.syvoria.foodfeats.R;

public class FoodFeatsTabActivity extends TabActivity implements OnTabChangeListener
{
	private TabHost tabHost;
	/**
	 * Starts at 0, so the first tab is selected and highlighted at launch.
	 */
	private short previouslySelectedTab = 0;

	//Icons for normal tab and tapped tab
	private int[] backgroundImages = {R.drawable.food_feats,R.drawable.my_feats,R.drawable.to_do_list,R.drawable.coupons,R.drawable.more};
	private int[] tappedBackgroundImages = {R.drawable.food_feats_tapped,R.drawable.my_feats_tapped,R.drawable.to_do_list_tapped,
																										R.drawable.coupons_tapped,R.drawable.more_tapped};
	
	//Classes which needed to be started from Tab
	private Class[] tabClasses = {TabGroupActivity1.class,TabGroupActivity2.class,TabGroupActivity3.class,
			TabGroupActivity4.class,TabGroupActivity5.class};
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_layout);
		tabHost = (TabHost)findViewById(android.R.id.tabhost);
		// If a change is reported while tabs are added, index 0 equals previouslySelectedTab and
		// onTabChanged does nothing.
		tabHost.setOnTabChangedListener(this);
		short number_of_tabs = 5;
		for(short index = 0; index < number_of_tabs; index++)
		{
			Intent intent = new Intent(this, tabClasses[index]); 
			addTabsToTabHost(tabHost, "tab"+index, getDrawableByID(backgroundImages[index]), intent);
		}
		tabHost.setCurrentTab(previouslySelectedTab);
		// Selecting the current tab again is not reported as a change, so the tapped image is set
		// directly here.
		changeTabImage(previouslySelectedTab, tappedBackgroundImages[previouslySelectedTab]);
	}

	
	//Mark:Private methods
	private void addTabsToTabHost(TabHost tabHost,String tagName,Drawable image,Intent intent) 
	{
		int screenWidth =getScreenWidth();
		ImageView imageView = new ImageView(this);
		// Each indicator takes a fifth of the screen width; for example, a width of 480 pixels
		// gives 96 pixels.
		LayoutParams layoutParams = new LayoutParams(screenWidth/5,LayoutParams.WRAP_CONTENT);
		imageView.setBackgroundDrawable(image); 
		imageView.setLayoutParams(layoutParams );
		imageView.setTag(intent);
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v("Click", "CLick");
			}
		});
		tabHost.addTab(tabHost.newTabSpec(tagName).setIndicator(imageView).setContent(intent));
	}


	private int getScreenWidth() 
	{
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	//Mark:TabChanged delegate method
	@Override
	public void onTabChanged(String tabName) 
	{
		short currentTabIndex = (short)tabHost.getCurrentTab();
		// The two indices are printed with no separator, so current 1 and previous 0 log as "10".
		Log.v("Index",""+currentTabIndex+previouslySelectedTab);
		// Reselecting the same tab leaves the images unchanged.
		if(currentTabIndex != previouslySelectedTab)
		{
			changeTabImage(previouslySelectedTab,backgroundImages[previouslySelectedTab]);
			changeTabImage(currentTabIndex,tappedBackgroundImages[currentTabIndex]);
			previouslySelectedTab = currentTabIndex; 
		}
	}
	
	
	/**
	 * Method used to change Tab Image from specified adviced index and Image
	 * @param indexToBeChanged index to be changed
	 * @param imageToBeChanged image to set
	 */
	private void changeTabImage(short indexToBeChanged,int imageToBeChanged) 
	{
		// The cast holds because addTabsToTabHost uses an ImageView as each indicator.
		ImageView imageView = (ImageView) tabHost.getTabWidget().getChildTabViewAt(indexToBeChanged);
		imageView.setBackgroundDrawable(getDrawableByID(imageToBeChanged));
	}
	
	private Drawable getDrawableByID(int id)
	{
		return getResources().getDrawable(id);
	}
	
	
}
