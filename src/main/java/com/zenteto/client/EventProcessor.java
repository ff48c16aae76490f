/*
 * Completes one event's parameter map before batch sending. appinit events get device details,
 * recshow, articleclick and nofavarticle get the bid, and every event gets the time t. The map
 * passed in is changed in place and returned.
 */
package com.zenteto.client;

import android.content.Context;

import java.util.Map;

/**
 * 批量发送时补全一条事件的参数
 */
public class EventProcessor {

    public Map<String, Object> process(Context context, String eventType, String etime, String bid, Map<String, Object> values) {
        long t = 0L;
        // A null or empty etime gives t = 0; "123" gives 123L, and non-numeric text throws
        // NumberFormatException.
        if (etime != null && !"".equals(etime)) {
            t = Long.parseLong(etime);
        }
        // Normalizes before matching, so " AppInit " matches "appinit"; a null eventType throws.
        eventType = eventType.toLowerCase().trim();
        if ("appinit".equals(eventType)) {
            DeviceInfo info = DeviceInfo.getInstance(context);
            values.put("devType", info.model);
            values.put("net", info.networkType);
            values.put("pro", info.operator);
            values.put("h", info.screenHeight);
            values.put("w", info.screenWidth);
            values.put("os", info.osName);
            values.put("osv", info.osVersion);
            values.put("devClass", info.brand);
            values.put("lat", info.latitude);
            values.put("lon", info.longitude);
        } else if ("recshow".equals(eventType) || "articleclick".equals(eventType) || "nofavarticle".equals(eventType)) {
            values.put("bid", bid);
        }
        values.put("t", t);
        return values;
    }
}
