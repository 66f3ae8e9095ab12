package com.syvoria.foodfeats.todolist;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.myfeats.DataHandler;

/**
 * This class will display the items marked as "Todo".
 */
public class TodoList extends Activity
{
	/** The data handler. */
	private DataHandler dataHandler;

	/**
	 * On create.
	 *
	 * @param savedInstanceState the saved instance state
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// set the content view
		setContentView(R.layout.my_feats_layout);
		// set header
		View headerView = findViewById(R.id.headerView);
		TextView titleTextView = (TextView) headerView.findViewById(R.id.headerTextView);
		titleTextView.setText("To Do List");
		// show right button
		Button btn = (Button) headerView.findViewById(R.id.rightButton);
		// The header's right button is hidden by default in the shared layout and is shown here as
		// the edit toggle.
		btn.setVisibility(View.VISIBLE);
		btn.setText("Edit");
		// set the linear layout
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		// create a data handler object
		dataHandler = new DataHandler(getParent(), "To Do List", linearLayout);
		// The layout and header are set up before the superclass onCreate runs; the data handler
		// is built with the parent activity, so this activity is expected to be hosted inside
		// another one.
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Right button clicked.
	 *
	 * @param view the view
	 */
	public void rightButtonClicked(final View view)
	{		
		// Editing behaviour is delegated entirely to the data handler, which owns the displayed
		// rows.
		dataHandler.onRightButtonClicked(view);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		// show to do list from the data base, delete options hidden and arrows shown
		dataHandler.getDataFromDataBaseAndDisplay(View.GONE, View.VISIBLE);
		// Data is reloaded on every resume, so edits made on other screens appear when returning
		// here.
		super.onResume();
	}

	/**
	 * Back button clicked.
	 *
	 * @param view the view
	 */
	public void backButtonClicked(final View view)
	{
		onBackPressed();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{
		// Pressing back goes through the default activity behaviour with no extra handling.
		super.onBackPressed();
	}
}
