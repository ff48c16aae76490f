/*
 * Performs one HTTP POST of the given parameters as a UTF-8 form-encoded body and returns the
 * response body as text; Start runs it on a background thread and waits for it.
 */
package com.galvovex.sdk;

import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Task implements Callable<String> {

	private static final String TAG = "REC";

	private String url;
	private List<NameValuePair> paramList;
	public Task(String url,List<NameValuePair> paramList){
		
		this.url = url;
		this.paramList = paramList;
	}

	@Override
	public String call() throws Exception {
		
		String result = null;
		
		// An empty or null url skips the request entirely. Putting the empty check first still
		// works for null, because "".equals(null) is false.
		if (!"".equals(url) && url != null) {
			HttpPost httpPost = new HttpPost(url);
			// A new DefaultHttpClient is created for every call.
			HttpClient httpClient = new DefaultHttpClient();
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(paramList, "UTF-8"));
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse != null) {
					result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();Log.e(TAG,e.toString());
			} catch (IOException e) {
				e.printStackTrace();Log.e(TAG,e.toString());
			}
		}
		// String.valueOf turns a null result into the text "null". That is what callers receive
		// for a skipped request, a null response, or a caught ClientProtocolException or
		// IOException. Other exceptions propagate and reach Start as an ExecutionException.
		return String.valueOf(result);
	}
}
