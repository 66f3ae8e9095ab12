/*
 * Shows the stored records of one screen type as rows in the given LinearLayout and handles row
 * taps, an edit mode and per-row deletion. Each display pass re-inflates one my_feats_row per
 * record from the shared FoodFeatsModal. Outside edit mode a row tap opens ChallengeDetails
 * through the hosting TabGroupActivity. In edit mode each row shows a delete-option button, and
 * tapping one reveals that row's delete button. The fields deleteButton and id track the single
 * revealed delete button across redraws.
 */
package com.syvoria.foodfeats.myfeats;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvoria.foodfeats.R;
import com.syvoria.foodfeats.database.FoodFeatsModal;
import com.syvoria.foodfeats.foodfeats.ChallengeDetails;
import com.syvoria.foodfeats.tabgroupactivity.TabGroupActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DataHandler {
	
	private LinearLayout linearLayout;
	private Context context;
	/**
	 * Records last read for screenType, each a map keyed by column names such as "id" and "title";
	 * a null result is treated as an empty list when drawn.
	 */
	private ArrayList<HashMap<String,String>> listOfRecords;
	/**
	 * Id of the record whose delete button is revealed, so setDataToUI can show it again after a
	 * redraw; null when none is revealed.
	 */
	private String id = null;
	/**
	 * The one revealed delete button, or null; its parent view must also hold that row's
	 * deleteOptionButton, whose background is reset through it.
	 */
	private Button deleteButton;
	
	private String screenType;
	/**
	 * Set by onRightButtonClicked, and overrides the visibilities passed to
	 * getDataFromDataBaseAndDisplay, so a reload on resume stays in edit mode.
	 */
	private boolean editFlag;
	
	public DataHandler(Context context,String screenType,LinearLayout linearLayout)
	{
		this.context = context;
		this.screenType = screenType;
		this.linearLayout = linearLayout;
	}
	
	
	public void getDataFromDataBaseAndDisplay(int deleteButtonVisibility,int arrowVisibility)
	{
		FoodFeatsModal foodFeatsModal = FoodFeatsModal.getSharedInstance(context);
		 listOfRecords = foodFeatsModal.getAllRecordsByScreenType(screenType);
		 // For example, MyFeats.onResume passes GONE and VISIBLE, which become VISIBLE and
		 // INVISIBLE here while editing.
		 if(editFlag){
			 deleteButtonVisibility = View.VISIBLE;
			 arrowVisibility = View.INVISIBLE;
		 }
		 displayDataToUI(deleteButtonVisibility,arrowVisibility);
	}
	
	private void displayDataToUI(int deleteButtonVisibility,int arrowVisibility) {
		// Rows are rebuilt from scratch each pass; without this every redraw would append a second
		// copy of the list.
		linearLayout.removeAllViews();
		if(listOfRecords == null)
		{
			listOfRecords = new ArrayList<HashMap<String,String>>();
		}
		
		for(int index = 0;index < listOfRecords.size();index++)
		{
			final View view = View.inflate(context,R.layout.my_feats_row,null);
			final HashMap<String,String> data = listOfRecords.get(index);
			setDataToUI(data,view,deleteButtonVisibility,arrowVisibility);	
			// The record map is read back from this tag by pushToAnotherActivity.
			view.setTag(data);
			linearLayout.addView(view);
			
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Button button = (Button) v.findViewById(R.id.deleteOptionButton);
					// The option button is GONE only outside edit mode, so a tap then opens
					// details; in edit mode a row tap just hides any revealed delete button.
					if(button.getVisibility() == View.GONE){
						pushToAnotherActivity(v);
					}else{
						if(deleteButton != null)
						{
							deleteButton.setVisibility(View.INVISIBLE);
							View view = (View) deleteButton.getParent();
							Button deleteButtonTemp = (Button) view.findViewById(R.id.deleteOptionButton);
							deleteButtonTemp.setBackgroundResource(R.drawable.countdown_delete_button_selector);
							deleteButton = null;
							id = null;
						}
					}
				}

				private void pushToAnotherActivity(View v) {
					HashMap<String, String> data = (HashMap<String, String>) v.getTag();
					// The context must be the hosting TabGroupActivity, which MyFeats supplies
					// through getParent().
					TabGroupActivity activity = (TabGroupActivity) context;
					Intent intent = new Intent(context, ChallengeDetails.class);
					intent.putExtra("id",data.get("id"));
					intent.putExtra("title",data.get("title"));
					intent.putExtra("type",data.get("type"));
					intent.putExtra("restaurant_name",data.get("restaurant_name"));
					intent.putExtra("address",data.get("address"));
					intent.putExtra("description",data.get("description"));
					intent.putExtra("coupon_description",data.get("coupon_description"));
					intent.putExtra("latitude",data.get("latitude"));
					intent.putExtra("longitude",data.get("longitude"));
					// startChildActivity appends a counter to this base id, so each opening
					// becomes a new child.
					activity.startChildActivity("ChallegeDetails", intent);
				}
			});
		}
	}
	
	
	
	private void setDataToUI(final HashMap<String, String> data, View view,int deleteButtonVisibility,int arrowVisibility) {
		TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
		titleTextView.setText(data.get("title"));
		TextView typeTextView = (TextView) view.findViewById(R.id.typeTextView);
		typeTextView.setText(data.get("restaurant_name"));
		final Button deleteButtonLocal = (Button) view.findViewById(R.id.deleteButton);
		
		// Each record needs a non-null "id"; equals against a null id is false, so nothing is
		// revealed when no selection exists.
		if(data.get("id").equals(id))
		{
			deleteButton = deleteButtonLocal;
			deleteButton.setVisibility(View.VISIBLE);
		}
		deleteButtonLocal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FoodFeatsModal foodFeatsModal = FoodFeatsModal.getSharedInstance(context);
				Log.v("Number of Rows deleted",""+foodFeatsModal.deleteForIdAndScreenType(data.get("id"),screenType));
				// The list is re-read after the delete and redrawn in edit mode; the deleted id
				// matches no remaining row, and the selection is cleared afterwards.
				listOfRecords = foodFeatsModal.getAllRecordsByScreenType(screenType);
				displayDataToUI(View.VISIBLE, View.INVISIBLE);
				deleteButton = null;
				id = null;
			}
		});
		
		Button button = (Button) view.findViewById(R.id.deleteOptionButton);
		button.setVisibility(deleteButtonVisibility);
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Three cases: with none revealed, reveal this row's; if this row's is revealed,
				// hide it; if another row's is revealed, hide that one and reveal this one. The
				// two backgrounds mark the selected option.
				if(deleteButton == null)
				{
					deleteButton = deleteButtonLocal;
					deleteButton.setVisibility(View.VISIBLE);
					id = data.get("id");
					((Button) v).setBackgroundResource(R.drawable.delete_button_vertical_selector);
				}else if(deleteButtonLocal.getVisibility() == View.VISIBLE)
				{
					deleteButton.setVisibility(View.INVISIBLE);
					((Button) v).setBackgroundResource(R.drawable.countdown_delete_button_selector);
					id = null;
					deleteButton = null;
				}else
				{
					View view = (View) deleteButton.getParent();
					Button deleteButtonTemp = (Button) view.findViewById(R.id.deleteOptionButton);
					deleteButtonTemp.setBackgroundResource(R.drawable.countdown_delete_button_selector);
					deleteButton.setVisibility(View.INVISIBLE);
					deleteButton = deleteButtonLocal;
					id = data.get("id");
					deleteButton.setVisibility(View.VISIBLE);
					((Button) v).setBackgroundResource(R.drawable.delete_button_vertical_selector);
				}
			}
		});
		ImageView imageView = (ImageView) view.findViewById(R.id.arrowImageView);
		imageView.setVisibility(arrowVisibility);
	}
	
	
	/**
	 * The button text holds the mode, so the header button must start as "Edit"; any other text is
	 * treated as "Done".
	 */
	public void onRightButtonClicked(View sender)
	{
		Button button = (Button) sender;
		if(button.getText().equals("Edit")){
			button.setText("Done");
			editFlag = true;
			editButtonClicked();
		}else{
			button.setText("Edit");
			editFlag = false;
			doneButtonClicked();
		}
	}
	
	private void doneButtonClicked()
	{
		// The selection is cleared before the redraw so no delete button reappears once edit mode
		// ends.
		deleteButton = null;
		id = null;
		displayDataToUI(View.GONE, View.VISIBLE);
	}
	
	private void editButtonClicked()
	{
		displayDataToUI(View.VISIBLE, View.INVISIBLE);
	}
	
}
