/*
 * Builds and shows a custom dialog from the "iphone_alert" layout, configured through public
 * fields that must be set before showAlert is called. showAlert fills in the title and body, picks
 * which of the two buttons to show, and wires each button through setButton. Each click dismisses
 * the dialog and then calls a named method on callbackClassObject by reflection. checkScrollLimit
 * waits for the first layout pass; if the body then has at least scrollStartLimit lines,
 * addScroller turns it into a scrollable box capped at that many lines.
 */
package com.android.iphone.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.utility.Utility;

import java.lang.reflect.Method;

public class IPhoneAlert {
	
	private Context context;
	private TextView bodyTextView;
	public String alertTitle;
	public int titleSize;
	public int bodyTextSize;
	public String alertBodyText;
	/**
	 * A body that lays out to this many lines or more becomes scrollable and is capped at this
	 * many visible lines.
	 */
	public int scrollStartLimit = 10;
	/**
	 * Must be non-null whenever a callback method name is set. getDeclaredMethod finds only
	 * methods declared on this object's exact class, not inherited ones.
	 */
	public Object callbackClassObject;
	public String leftButtonText;
	public String rightButtonText;
	public String leftButtonCallbackMethodName;
	public String rightButtonCallbackMethodName;
	
	public IPhoneAlert(Context ctx){
		this.context = ctx;
	}
	
	public void showAlert() {
		final Dialog dialog = new Dialog(context, Utility.getStyleIDByName("CustomDialogTheme",context));
		View alertView = View.inflate(context, Utility.getLayoutByName("iphone_alert", context), null);
		bodyTextView = (TextView)alertView.findViewById(Utility.getIdByName("alertBodyText", context));
		TextView titleTextView = (TextView)alertView.findViewById(Utility.getIdByName("title", context));
		// With a title, the body gets 10dp of vertical padding. Without one, it instead gets fresh
		// layout params with 20dp side margins.
		if(alertTitle != null){
			titleTextView.setText(alertTitle);
			bodyTextView.setPadding(0, (int)Utility.getPixelFromDp(context, 10), 0, (int)Utility.getPixelFromDp(context, 10));
		}else{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
				params.leftMargin = (int)Utility.getPixelFromDp(context, 20);
				params.rightMargin = (int)Utility.getPixelFromDp(context, 20);
			bodyTextView.setLayoutParams(params);
		}
			
		// Zero keeps the size from the layout. Any other value is passed to setTextSize, which
		// reads it as sp.
		if(titleSize != 0){
			titleTextView.setTextSize(titleSize);
		}
		
		// A null body is shown as a single space rather than left unset.
		if(alertBodyText == null){
			bodyTextView.setText(" ");
		}else{
			bodyTextView.setText(alertBodyText);
		}
		if(bodyTextSize != 0){
		bodyTextView.setTextSize(bodyTextSize);
		}
		// Both texts set: both buttons are shown, each keeping its layout styling.
		if(leftButtonText != null && rightButtonText != null){
			Button leftButton = (Button)alertView.findViewById(Utility.getIdByName("leftButton", context));
			setButton(leftButton, leftButtonText, leftButtonCallbackMethodName,dialog);
		
			Button rightButton = (Button)alertView.findViewById(Utility.getIdByName("rightButton", context));
			setButton(rightButton, rightButtonText, rightButtonCallbackMethodName,dialog);
		}else if(leftButtonText != null){
			Button rightButton = (Button)alertView.findViewById(Utility.getIdByName("rightButton", context));
			rightButton.setVisibility(View.GONE);
			Button leftButton = (Button)alertView.findViewById(Utility.getIdByName("leftButton", context));
			
			LinearLayout.LayoutParams leftParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
				leftParam.weight = 1.0f;
				leftParam.topMargin = (int)Utility.getPixelFromDp(context, 4);
				
				leftButton.setLayoutParams(leftParam);
			setButton(leftButton, leftButtonText, leftButtonCallbackMethodName,dialog);
			leftButton.setBackgroundResource(Utility.getDrawableIDByName("alert_big_button_selector", context));
		}else{
			Button leftButton = (Button)alertView.findViewById(Utility.getIdByName("leftButton", context));
			leftButton.setVisibility(View.GONE);
			Button rightButton = (Button)alertView.findViewById(Utility.getIdByName("rightButton", context));
			
			setButton(rightButton, rightButtonText, rightButtonCallbackMethodName,dialog);
			rightButton.setBackgroundResource(Utility.getDrawableIDByName("alert_big_button_selector", context));
		}
		
		// The line count is only known after layout, so this registers a layout listener now,
		// before the view is attached and shown.
		checkScrollLimit();
		dialog.setContentView(alertView);
		dialog.show();
		
	}

	private void setButton(Button button, String buttonText,final String callBackMethodName, final Dialog dialog) {
		// The typeface is loaded from the "arial.ttf" asset on each call rather than taken from
		// AndroidFontManager's cache.
		button.setTypeface(Typeface.createFromAsset(context.getAssets(), "arial.ttf"), Typeface.BOLD);
		button.setText(buttonText);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try{
					if(callBackMethodName == null){
						dialog.dismiss();
					}else{
						// Dismissing before the reflective call closes the dialog even if the
						// lookup or invocation throws. Those exceptions are caught below and only
						// printed.
						dialog.dismiss();
						// The callback is looked up by name on the callback object and receives the clicked view
						Method m = callbackClassObject.getClass().getDeclaredMethod(callBackMethodName, View.class);
						m.invoke(callbackClassObject, v);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
	}
	private void checkScrollLimit(){
		ViewTreeObserver vto = bodyTextView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				Log.v("Text VIew", "width : "+bodyTextView.getWidth() + "Lines : "+bodyTextView.getLineCount());
				// The listener removes itself so the check runs once per showAlert. addScroller's
				// layout changes would otherwise trigger it again.
				bodyTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				// Example: with the default limit of 10 and a body that wraps to 12 lines,
				// addScroller(10) runs. The text then shows 10 lines and scrolls through the rest.
				if(bodyTextView.getLineCount() >= scrollStartLimit){
					addScroller(scrollStartLimit);
				}
			}
		});
		
	}
	/**
	 * Replaces the body's layout params, which drops the setup done in showAlert. The top margin
	 * is 10dp only when there is a title, and the side margins are always 20dp.
	 */
	private void addScroller(int noOfLines){
		bodyTextView.setBackgroundResource(Utility.getDrawableIDByName("rounded_corner", context));
		
		bodyTextView.setMovementMethod(new ScrollingMovementMethod());
		bodyTextView.setHighlightColor(Color.TRANSPARENT);
		bodyTextView.setMaxLines(noOfLines);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		if(alertTitle != null){
			params.topMargin = (int)Utility.getPixelFromDp(context, 10);
		}
			params.leftMargin = (int)Utility.getPixelFromDp(context, 20);
			params.rightMargin = (int)Utility.getPixelFromDp(context, 20);
			int padding = (int)Utility.getPixelFromDp(context, 10);
		// Left padding becomes 10dp and top and bottom drop to zero, overwriting the vertical
		// padding showAlert set for titled alerts.
		bodyTextView.setPadding(padding, 0, 0, 0 );
		bodyTextView.setLayoutParams(params);
		bodyTextView.setGravity(Gravity.LEFT);
		bodyTextView.setTextColor(Color.BLACK);
		
	}
}
