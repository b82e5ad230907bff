package com.quavalin.hazukigames.async;

import android.content.Context;
import android.os.AsyncTask;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Sends the caller's request off the UI thread and hands the answer's body to onResponse on the
 * UI thread: null when the request fails or the status is not 200.
 */
public abstract class HttpHandler extends AsyncTask<Context, Void, String> {

	public abstract HttpUriRequest getHttpRequestMethod();

	public abstract void onResponse(String result);

	@Override
	protected String doInBackground(Context... contexts) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(getHttpRequestMethod());
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
				return null;
			return EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		onResponse(result);
	}
}
