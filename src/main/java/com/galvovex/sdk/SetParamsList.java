/*
 * Appends the form parameters for one event request to a list the caller supplies, drawing the
 * device values from the cached DeviceParam instance.
 */
package com.galvovex.sdk;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求数据列表（查询字符串）
 *
 */
public class SetParamsList {


	/**
	 * @param ctx
	 * @param et
	 * @param timeVal
	 * @param paramList
	 * @return 请求参数的集合    appid=1&dev=X&t=16336289837
	 */
	public List<NameValuePair> paramListset(Context ctx,String et,String timeVal,List<NameValuePair> paramList){

		// et is trimmed and lowercased first, so " AppInit " matches "appinit"; et must not be
		// null.
		et = et.toLowerCase().trim();
		//单例获取
		DeviceParam de = DeviceParam.newInstance(ctx);// 只执行一次初始化，不浪费时间
		// appid, dev and t go into every request, and only an appinit event adds the ten device
		// fields below. The list passed in is mutated and returned, so reusing one list for
		// several calls accumulates duplicate keys.
		paramList.add(new BasicNameValuePair("appid",DataAnalySdkInit.appid));
		paramList.add(new BasicNameValuePair("dev",de.devId));
		paramList.add(new BasicNameValuePair("t",timeVal));
		if ("appinit".equals(et)) {
			paramList.add(new BasicNameValuePair("type",de.devType));
			paramList.add(new BasicNameValuePair("devClass",de.devClass));
			paramList.add(new BasicNameValuePair("net", de.net));
			paramList.add(new BasicNameValuePair("pro",de.pro));
			paramList.add(new BasicNameValuePair("h", de.height));
			paramList.add(new BasicNameValuePair("w", de.width));
			paramList.add(new BasicNameValuePair("os", de.os));
			paramList.add(new BasicNameValuePair("osv", de.osv));
			paramList.add(new BasicNameValuePair("lat", de.lat));
			paramList.add(new BasicNameValuePair("lon",de.lon));  
		}
		return paramList;
	}
}
