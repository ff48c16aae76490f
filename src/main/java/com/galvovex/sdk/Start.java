/*
 * Sends one request and blocks the caller until the result arrives. Each call creates a
 * single-thread executor, runs a Task on it and waits a bounded time for the response body.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;

public class Start {

	private static final String TAG = "REC";

	/**
	 * 异步请求串 
	 * @param ctx 
	 * @param paramList
	 * @param url
	 * @param timeVal
	 * @return
	 */
	public String starttimeapp(Context ctx,List<NameValuePair> paramList,String url,String timeVal){
		String samplelResult = "";
		Log.i(TAG,"--------实时提交------");
		Log.i(TAG,"请求url："+url);
		Log.i(TAG,"请求参数："+paramList.toString());
		ExecutorService exec = Executors.newSingleThreadExecutor();
		//执行异步任务 -- 提交请求 -- 返回结果
		Future<String> res= exec.submit(new Task(url,paramList));
		// shutdown lets the submitted task finish but refuses new work, so the worker thread ends
		// on its own after the request.
		exec.shutdown();
		try {

			// Waits at most five seconds. On a timeout, an interruption or a failure inside the
			// task, the method returns the empty string. A timed-out task is not cancelled, so its
			// request may still complete in the background.
			samplelResult = res.get(5,TimeUnit.SECONDS);

		} catch (InterruptedException e) {
			e.printStackTrace(); Log.e(TAG,e.toString());
		} catch (ExecutionException e) {
			e.printStackTrace();Log.e(TAG,e.toString());
		} catch (TimeoutException e) {
			e.printStackTrace();Log.e(TAG,e.toString());
		}
		Log.i(TAG, "返回结果："+samplelResult);
		return samplelResult;
	}
	
}
