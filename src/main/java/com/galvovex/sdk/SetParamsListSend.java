/*
 * Fills a map the caller supplies with event fields: device details for appinit, a bid for the
 * recshow, articleclick and nofavarticle events, and a numeric t every time.
 */
package com.galvovex.sdk;

import android.content.Context;

import java.util.Map;

/**
 * 请求数据列表（查询字符串）
 */
public class SetParamsListSend {


    /**
     * @return 填充了事件参数的集合
     */
    public Map<String,Object> Listsetmap(Context ctx,String et,String timeVal,String bid,Map<String,Object> paramMap){
        // t falls back to 0 when timeVal is null or empty; a value that is not numeric makes
        // Long.parseLong throw NumberFormatException.
        Long t = 0l;
        if(timeVal != null && !"".equals(timeVal)){
            t = Long.parseLong(timeVal);
        }
        et = et.toLowerCase().trim();
        //单例获取
        if("appinit".equals(et)){
            DeviceParam de = DeviceParam.newInstance(ctx);
            // Unlike SetParamsList, this map carries no appid or device id, and it uses the key
            // devType where SetParamsList uses type.
            paramMap.put("devType", de.devType);
            paramMap.put("net",de.net);
            paramMap.put("pro",de.pro);
            paramMap.put("h",  de.height);
            paramMap.put("w",  de.width);
            paramMap.put("os", de.os);
            paramMap.put("osv",de.osv);
            paramMap.put("devClass",de.devClass);
            paramMap.put("lat",de.lat);
            paramMap.put("lon",de.lon);
        }else if("recshow".equals(et) || "articleclick".equals(et) || "nofavarticle".equalsIgnoreCase(et)){
            paramMap.put("bid",bid);
        }

        paramMap.put("t",t);
        return paramMap;
    }
}
