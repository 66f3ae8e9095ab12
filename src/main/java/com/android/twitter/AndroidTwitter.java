/*
 * Posts the text in the public message field to Twitter through TwitterApp. updateStatus registers
 * an authorization listener, then either starts authorization or, if a token already exists, posts
 * at once. postToTwitter runs the status update on a new thread and turns the outcome into a
 * result code, which is sent to myHandler. The handler calls the activity method named by
 * postToTwitterFinished or postToTwitterFailed by reflection and shows a toast.
 */
package com.android.twitter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidTwitter {
	
	private TwitterApp mTwitter;
	
	/**
	 * Names of methods declared on the activity's own class, each taking one String. Null means no
	 * callback is made.
	 */
	public String postToTwitterFailed;
	public String postToTwitterFinished;
	
	private Activity mActivity;
	public String message;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs AndroidTwitter.
	 * handleMessage, with its toasts and activity callbacks, runs on that thread.
	 */
	private Handler myHandler = new Handler(){
    	@Override
    	public void handleMessage(Message msg){
    		String message = "";
    		// what 0 calls postToTwitterFinished and 1 postToTwitterFailed, each a method taking
    		// one String (the posted text) on the activity; 2 only toasts.
    		if(msg.what == 0){
    			if(postToTwitterFinished != null){
    				Method m;
    		    	try {
    					m = mActivity.getClass().getDeclaredMethod(postToTwitterFinished, String.class);
    					m.invoke(mActivity,msg.obj);
    				} catch (Exception e) {
    					Log.e("Invocation Error",e.getMessage(),e);
    				}
    			
    			}
    			message = "Posted to Twitter";
    		}else if(msg.what == 1){
    			if(postToTwitterFailed != null){
    				Method m;
    		    	try {
    					m = mActivity.getClass().getDeclaredMethod(postToTwitterFailed, String.class);
    					m.invoke(mActivity,msg.obj);
    				} catch (Exception e) {
    					Log.e("Invocation Error",e.getMessage(),e);
    				}
    			
    			}
    			message = "Post to Twitter failed";
    		}else{
    			message = "Duplicate Post";
    		}
    		Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    	}
    };
	
	public AndroidTwitter(Activity activity,String consumerKey, String secretKey){
		mActivity = activity;
		mTwitter = new TwitterApp(activity, consumerKey, secretKey);
	}
	public void updateStatus() {
		// The listener is set before authorize so a successful authorization goes on to post. It
		// reads message at completion time, not when updateStatus was called.
		mTwitter.setListener(new TwitterApp.TwDialogListener() {
			@Override
			public void onError(String value) {
				Toast.makeText(mActivity, "Twitter connection failed", Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onComplete(String value) {
				Toast.makeText(mActivity, "Connected to Twitter", Toast.LENGTH_LONG).show();
				postToTwitter(message);
			}
		});
		
		if (!mTwitter.hasAccessToken()) {
			mTwitter.authorize();
		} else {
			Toast.makeText(mActivity, "Connected to Twitter", Toast.LENGTH_LONG).show();
			postToTwitter(message);
		}
	}
	public void postToTwitter(final String review) {
    		Thread t = new Thread(){
            	
            	@Override
            	public void run() {
            		// 0 = posted, 1 = failed, 2 = duplicate status
            		int duplicateCheck = 0;
            		try{
            			mTwitter.updateStatus(review);
            		}catch(Exception e){
            			duplicateCheck = 1;
            			// The error text from its first "{" is parsed as JSON. Example: "...
            			// {\"error\":\"Status is a duplicate.\"}" gives code 2. Text with no "{",
            			// a different error, or invalid JSON stays at code 1.
            			String errorMsg = e.getLocalizedMessage();
            			int index = errorMsg == null ? -1 : errorMsg.indexOf("{");
            			if(index >= 0){
            			errorMsg = errorMsg.substring(index);
            			Log.v("Json", errorMsg);
            			try{
            				JSONObject jObject = new JSONObject(errorMsg);
        					if(jObject.isNull("error") == false){
        						if(jObject.getString("error").equals("Status is a duplicate.")){
        							duplicateCheck = 2;
        						}
        					}
            				
            			}catch(JSONException jsonException){
            				Log.e("Error", jsonException.getLocalizedMessage(),jsonException);
            			}
            			}
            			
            		}
            		// The code becomes msg.what and the posted text becomes msg.obj, which the
            		// handler passes to the activity callback.
            		myHandler.sendMessage(myHandler.obtainMessage(duplicateCheck, review));
            	}
            };
            t.start();
	} 
            
}
