/*
 * Fills a tracking request's parameter list: appid, dev and t for every event, plus the device's
 * model, brand, network, operator, screen size, OS and location from DeviceInfo when the event is
 * appinit.
 */
package com.zenteto.client;

import android.content.Context;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 实时请求的参数：公共参数（appid、dev、t）加事件参数，启动事件另带设备信息
 */
public class RequestBuilder {

    /**
     * Adds to and returns the caller's own list, so it must be modifiable; passing the same list
     * twice repeats every key.
     */
    public List<NameValuePair> build(Context context, String eventType, String timestamp, List<NameValuePair> params) {
        // Trimming and lower-casing let " AppInit " match appinit; a null eventType throws a
        // NullPointerException here.
        eventType = eventType.toLowerCase().trim();
        DeviceInfo info = DeviceInfo.getInstance(context);
        params.add(new BasicNameValuePair("appid", RecTracker.appKey));
        params.add(new BasicNameValuePair("dev", info.deviceId));
        params.add(new BasicNameValuePair("t", timestamp));
        if ("appinit".equals(eventType)) {
            params.add(new BasicNameValuePair("type", info.model));
            params.add(new BasicNameValuePair("devClass", info.brand));
            params.add(new BasicNameValuePair("net", info.networkType));
            params.add(new BasicNameValuePair("pro", info.operator));
            params.add(new BasicNameValuePair("h", info.screenHeight));
            params.add(new BasicNameValuePair("w", info.screenWidth));
            params.add(new BasicNameValuePair("os", info.osName));
            params.add(new BasicNameValuePair("osv", info.osVersion));
            params.add(new BasicNameValuePair("lat", info.latitude));
            params.add(new BasicNameValuePair("lon", info.longitude));
        }
        return params;
    }
}
