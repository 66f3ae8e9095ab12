package com.syvoria.foodfeats.webservice;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * This class will make a server call on background thread and notify the caller when the request is completed.
 */
public class WebService extends AsyncTask<Void, Void, WebService> {
	
	/** HTTP Response Status code (2xx, 4xx, 5xx etc. (0:internal error)). */
	private int statusCode;
	
	/** URL. */
	private String url;
	
	/** This String will contain the response sent by server in String. */
	private String responseString;
	
	/**
	 * The sender is notified by reflection after the task finishes.
	 */
	private Object sender;
	
	private Activity activity;
	
	private String callbackOnRequestCompleted;

	/**
	 * Instantiates a new web service request. Receives the response string.
	 *
	 * @param sender - the object that will get a reference to this request's content after the task is completed.
	 * @param activity the activity
	 */
	public WebService(Object sender, Activity activity)
	{
		this.sender = sender;
		this.setActivity(activity);
		// By default the sender must declare onResponse(WebService).
		this.callbackOnRequestCompleted = "onResponse";
	}
	
	/* AsyncTask methods */

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected WebService doInBackground(final Void... params)
	{
		HttpClient httpclient = new DefaultHttpClient();
		try 
		{
			HttpGet httpGet = new HttpGet(getUrl());
			Log.v("URL", getUrl());
			
			// Execute the GET call and obtain the response
			HttpResponse getResponse = httpclient.execute(httpGet);			
			
			// Get the response entity
			InputStream responseData = getResponse.getEntity().getContent();
			// The body is decoded with the platform default charset.
			setResponseString(new String(getBytesFromStream(responseData)));
			
			// HTTP Status code
			setStatusCode(getResponse.getStatusLine().getStatusCode());

		} catch (Exception e) 
		{
			Log.e("Error", e.getMessage(), e);
			// A status of 0 marks any exception, including a missing entity or a failed read; in
			// that case the response string may still be null.
			setStatusCode(0);
		}
		finally
		{
			// Closes the request's connection and its response stream.
			httpclient.getConnectionManager().shutdown();
		}
		
		// returns processed object
		return this;
	}

	/**
	 * This runs on the UI thread, so the sender's callback can touch views.
	 */
	@Override
	protected void onPostExecute(final WebService request) 
	{
		this.onRequestCompleted(request);
		super.onPostExecute(request);
	}

	public void onRequestCompleted(final WebService request)
	{
		try 
		{
			// use reflection to get the callback method
			Method method = sender.getClass().getDeclaredMethod(getCallbackOnRequestCompleted(), new Class[]{request.getClass()});
			method.invoke(sender, new Object[] {request});
		} 
		catch (Exception e) 
		{
			// If the callback cannot be found or it throws, the error is only logged and the
			// caller is never notified.
			Log.e("Error",e.getMessage(), e);
		}
	}

	/**
	 * Get byte array from stream.
	 *
	 * @param inputStream the input stream
	 * @return the bytes from stream
	 */
	public byte[] getBytesFromStream(InputStream inputStream) throws IOException
	{
		ByteArrayOutputStream outStr = new ByteArrayOutputStream();
		// The stream is read in 1024-byte chunks until end of stream. The stream is not closed
		// here.
		byte buffer[] = new byte[1024];
		int sizeRead = 0;
		while ((sizeRead = inputStream.read(buffer)) != -1)
		{
			outStr.write(buffer, 0, sizeRead);
		}
		return outStr.toByteArray();
	}
	
	/**
	 * Url.
	 *
	 * @param url the url
	 */
	public void setUrl(final String url)
	{
		this.url = url;
	}

	/**
	 * Url.
	 *
	 * @return the string
	 */
	public String getUrl()
	{
		return this.url;
	}

	/**
	 * Response string.
	 *
	 * @param responseString the response string
	 */
	public void setResponseString(final String responseString)
	{
		this.responseString = responseString;
	}

	/**
	 * Gets response String.
	 *
	 * @return the response String
	 */
	public String getResponseString()
	{
		return this.responseString;
	}
	
	/**
	 * Sets the callback method that has to be executed on request completed.
	 *
	 * @param callbackOnRequestCompleted the new callback on request completed
	 */
	public void setCallbackOnRequestCompleted(final String callbackOnRequestCompleted)
	{
		this.callbackOnRequestCompleted = callbackOnRequestCompleted;
	}

	/**
	 * Gets the callback method that has to be executed on request completed.
	 *
	 * @return the callback on request completed
	 */
	public String getCallbackOnRequestCompleted()
	{
		return this.callbackOnRequestCompleted;
	}

	/**
	 * Sets the HTTP Status code of the web service.
	 *
	 * @param statusCode the new status code
	 */
	public void setStatusCode(final int statusCode)
	{
		this.statusCode = statusCode;
	}

	/**
	 * Gets the HTTP Status code of the web service.
	 *
	 * @return the status code
	 */
	public int getStatusCode()
	{
		return statusCode;
	}

	/**
	 * Sets the activity that requested the web service.
	 *
	 * @param activity the new activity
	 */
	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Gets the activity that requested the web service.
	 *
	 * @return the activity
	 */
	public Activity getActivity()
	{
		return activity;
	}
}
