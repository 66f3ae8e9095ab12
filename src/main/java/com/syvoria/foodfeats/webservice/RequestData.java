package com.syvoria.foodfeats.webservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;

import com.android.iphone.alert.IPhoneAlert;
import com.syvoria.foodfeats.R;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Set;

/**
 * Starts a GET request through a background task and, when it finishes, calls a method on the
 * requesting activity by name, passing the response body as a String.
 */
public class RequestData
{
	private ProgressDialog dialog;
	/**
	 * The success callback defaults to "onResponse"; the failure callback has no default, so
	 * failures only reach the activity once it is set.
	 */
	private String callbackOnSuccess = "onResponse";
	private String callbackOnFailure; 

	/**
	 * The call to web with URL and its parameters.
	 *
	 * @param activity the activity
	 * @param urlString the web service path appended to the base URL
	 * @param parameters the query parameters, or null
	 */
	public void callToWebService(final Activity activity, final String urlString, final HashMap<String, Object> parameters)
	{
		// This object is passed as the sender, so the background task calls back its
		// onResponse(WebService) method by reflection.
		WebService request = new WebService(this, activity);
		request.setUrl(createUrl(activity.getString(R.string.base_url), urlString, parameters));
		// The progress dialog is shown before the task starts and is dismissed only in onResponse.
		ShowDialog(activity);

		// run the request in the background
		request.execute();
	}
	
	/**
	 * Creates URL from base URL and parameters.
	 *
	 * @param baseURL the base url
	 * @param webServiceURL the web service url
	 * @param parameters the query parameters, or null
	 * @return the string Created Url
	 */
	private String createUrl(final String baseURL, final String webServiceURL, final HashMap<String, Object> parameters)
	{
		String getString = baseURL + webServiceURL;

		// If has parameters
		int stringCounter = 0;
		if(parameters != null)
		{
			getString += "?";
			
			// for all keys append the parameters as key=value pairs separated by &
			Set<String> keys = parameters.keySet();
			// HashMap iteration order is unspecified, so the order of the parameters in the query
			// may vary.
			for (String key : keys)
			{
				if (stringCounter == 0)
		        {
					// Keys are appended as they are and values URL-encoded; a null value throws
					// here. With key "id" mapped to 5, the result is base + path + "?id=5".
					getString += key + "=" + Uri.encode(parameters.get(key).toString());
		        }
		        else
		        {
		        	getString += "&" + key + "=" + Uri.encode(parameters.get(key).toString());
		        }
				stringCounter++;
			}
			return getString;
		}
		return getString;
	}
	
	/**
	 * Show dialog.
	 *
	 * @param activity the activity
	 */
	private void ShowDialog(final Activity activity)
	{
		// The dialog is attached to the parent activity and can be cancelled, but a cancel does
		// not stop the request.
		dialog = ProgressDialog.show(activity.getParent(), "", "Loading...", true, true);
	}

	/**
	 * Dismiss dialog.
	 */
	private void dismissDialog()
	{
		dialog.dismiss();
	}

	/**
	 * On request completed, respond to caller method.
	 *
	 * @param obj the completed request
	 */
	public void onResponse(final WebService obj)
	{
		dismissDialog();
		// if HTTP status code is OK
		if(obj.getStatusCode() == 200)
		{
			respondToCaller(obj, getCallbackOnSuccess());
		}
		else
		{
			// Any non-200 status, including the 0 set for exceptions, is reported as a missing
			// network.
			IPhoneAlert alert = new IPhoneAlert(obj.getActivity().getParent());
	    	alert.alertTitle="No Network!";
	    	alert.alertBodyText="A network connection is required. Please verify your network settings and try again.";
	    	alert.leftButtonText="OK";
	    	alert.showAlert();
			respondToCaller(obj, getCallbackOnFailure());
		}
	}
	
	/**
	 * Respond to caller.
	 *
	 * @param obj the completed request
	 * @param callback the name of the callback method
	 */
	private void respondToCaller(final WebService obj, final String callback)
	{
		if (callback != null) 
		{
			try 
			{
				// use reflection to get the callback method
				Method method = obj.getActivity().getClass().getDeclaredMethod(callback, new Class[]{String.class});
				method.invoke(obj.getActivity(), new Object[] {obj.getResponseString()});
			}
			catch (Exception e)
			{
				// Reflection failures are only logged, so a misspelled callback name fails without
				// any visible error.
				Log.e("Error",e.getMessage(), e);
			}
		} else 
		{
			Log.v("Error", "CallBack Method not defined.");
		}
	}
	
	
	/**
	 * Sets the callback method that has to be executed on success.
	 *
	 * @param callbackOnSuccess the new callback on success
	 */
	public void setCallbackOnSuccess(final String callbackOnSuccess)
	{
		this.callbackOnSuccess = callbackOnSuccess;
	}

	/**
	 * Gets the callback method that has to be executed on success.
	 *
	 * @return the callback on success
	 */
	public String getCallbackOnSuccess()
	{
		return callbackOnSuccess;
	}
	
	/**
	 * Sets the callback method that has to be executed on failure.
	 *
	 * @param callbackOnFailure the new callback on failure
	 */
	public void setCallbackOnFailure(final String callbackOnFailure)
	{
		this.callbackOnFailure = callbackOnFailure;
	}
	
	/**
	 * Gets the callback method that has to be executed on failure.
	 *
	 * @return the callback on failure
	 */
	public String getCallbackOnFailure()
	{
		return callbackOnFailure;
	}
}
