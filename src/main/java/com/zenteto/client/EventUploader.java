/*
 * Sends every queued event from the local database to the server in one request and then removes
 * the rows that were sent. uploadEvents reads all rows once, then scans the whole cursor once for
 * each EventType. Each matching row becomes a map, EventProcessor shapes it, and the JSON results
 * are joined into a group named after the type. The groups form the data parameter of an HTTP POST
 * run on a separate thread. Only a non-empty reply leads to deleting the ids gathered while the
 * groups were built.
 */
package com.zenteto.client;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 批量上传本地存储的事件
 */

public class EventUploader {

	
	private static final String TAG = "REC";
	
	/**
	 * 发送事件信息
	 * @param mContext 上下文
	 */
	public static void uploadEvents(Context mContext){
		
		Log.i(TAG, "收到发送事件数据的广播");
		
		final EventDatabase dataBase=new EventDatabase(mContext);
		dataBase.open();
		// r2 collects the finished type groups, joined by commas. doneIds collects the _id of each
		// row placed in a finished group.
		String r2="";
		Cursor c=null;
		int count=0;
		List<Long> doneIds=new ArrayList<Long>();
		try{
			
			c=dataBase.queryAll();
			// Each type scans every row, so the work grows as types times rows. A row whose
			// urlsign matches no type name is never sent and never deleted.
			for (EventType et:EventType.values()) {
				String ut=String.valueOf(et);
				String r1="";
				List<Long> typeIds=new ArrayList<Long>();
				while(c.moveToNext()){
					
					if(ut.equals(c.getString(c.getColumnIndex("urlsign")))){
						Map<String,Object> vo=new HashMap<String, Object>();
						
						String _id=c.getString(c.getColumnIndex("_id"));
						String uid=c.getString(c.getColumnIndex("uid"));
						String v=c.getString(c.getColumnIndex("v"));
						
						String mainVersion=c.getString(c.getColumnIndex("mainVersion"));
						String cname =c.getString(c.getColumnIndex("cname"));
						String aid =c.getString(c.getColumnIndex("aid"));
						
						String bid =c.getString(c.getColumnIndex("bid"));
						String rt =c.getString(c.getColumnIndex("rt"));
						
						String rule_view =c.getString(c.getColumnIndex("rule_view"));
						String param_view =c.getString(c.getColumnIndex("param_view"));
						
						String row=c.getString(c.getColumnIndex("row"));
						
						
						
						String etime =c.getString(c.getColumnIndex("etime"));
						
						
						
						String r=null;
						
						String rtype=c.getString(c.getColumnIndex("rtype"));
						String rule=c.getString(c.getColumnIndex("rule"));
						String attrs=c.getString(c.getColumnIndex("attrs"));
						String	separator=c.getString(c.getColumnIndex("separator"));
						String debug=c.getString(c.getColumnIndex("debug"));
						// Empty strings are left out of the map. A NULL column gives null, which
						// is not equal to "", so it is put in as a null value.
						if(!"".equals(uid)){
							vo.put("uid", uid);
						}
						if(!"".equals(v)){
							vo.put("v", v);
						}
						if(!"".equals(mainVersion)){
							vo.put("mainVersion", mainVersion);
						}
						if(!"".equals(cname)){
							vo.put("cname", cname);
						}
						if(!"".equals(aid)){
							vo.put("aid", aid);
						}
						

						if(!"".equals(rt)){
							vo.put("rt", rt);
						}
						if(!"".equals(rule_view)){
							vo.put("rule_view", rule_view);
						}
						if(!"".equals(param_view)){
							vo.put("param_view", param_view);
						}
						// row must be empty or a decimal integer. Any other value throws, and the
						// outer catch ends the whole pass.
						if(!"".equals(row)){
							vo.put("row", Integer.parseInt(row));
						}
						
						if(!"".equals(rtype)){
							vo.put("rtype", rtype);
						}
						
						if(!"".equals(rule)){
							vo.put("rule", rule);
						}
						
						// For nofavarticle rows, attrs is parsed as a JSON object and sent under
						// keywords instead of under attrs.
						if("nofavarticle".equalsIgnoreCase(ut)){
							
						}else{
							if(!"".equals(attrs)){
								vo.put("attrs", attrs);
							}
						}
						
						if("nofavarticle".equalsIgnoreCase(ut)){
							if(!"".equals(attrs)){									
								vo.put("keywords", com.alibaba.fastjson.JSON.parseObject(attrs));
							}
						}
						
						
						if(!"".equals(separator)){
							vo.put("separator", separator);
						}
						if(!"".equals(debug)){
							vo.put("debug", debug);
						}
						String _r=null;
						Map<String, Object> data=new HashMap<String, Object>();
						// bid and etime are passed to the processor as arguments rather than in
						// the map. The result is serialized to JSON and appended to r1, separated
						// by a comma.
						data=new EventProcessor().process(mContext, ut, etime, bid,vo);
						count++;
						_r=com.alibaba.fastjson.JSON.toJSONString(data);
						if("".equals(_r)){
							r=r1;
							r1=r;
						}else{
							
							r=r1;
							if(!"".equals(r1)){
								r+=","+_r;
							}else{
								r=_r;
							}
							r1=r;
						}
						
						typeIds.add(Long.parseLong(_id));
					}
				}
				
				// A type with rows becomes "key":[obj,obj], with the key rewritten in camel case.
				// For example, two appinit rows give "appInit":[{...},{...}]. A type with no rows
				// adds nothing.
				String r;
				if("".equals(r1)){
					r="";
				}else{
					
					if(ut.equals("appinit")){
						ut="appInit";
					}
					if(ut.equals("appclose")){
						ut="appClose";
					}
					if(ut.equals("columnclick")){
						ut="columnClick";
					}
					if(ut.equals("articleclick")){
						ut="articleClick";
					}
					if(ut.equals("articleShow")){
						ut="articleShow";
					}
					if(ut.equals("articlecomment")){
						ut="articleComment";
					}
					if(ut.equals("articlefavorite")){
						ut="articleFavorite";
					}
					if(ut.equals("articlereturn")){
						ut="articleReturn";
					}
					if(ut.equals("recshow")){
						ut="recShow";
					}
					if(ut.equals("articleshare")){
						ut="articleShare";
					}
					if(ut.equals("articleview")){
						ut="articleView";
					}
				
					if(ut.equalsIgnoreCase("nofavArticle")){
						ut="nofavArticle";
					}
					//like
					if(ut.equals("articlelike")){
						ut="articleLike";
					}
					r="\""+ut+"\":["+r1+"]";
				}
				
				// 回到第一行之前，下一个事件类型从头遍历
				c.moveToPosition(-1);
				if(!"".equals(r)){
					if("".equals(r2)){
						r2=r;
					}else{
						r2=r2+","+r;
					}
				}
				// Ids are added only after the type's group is complete, so an exception partway
				// through a type leaves that type's rows in the table.
				doneIds.addAll(typeIds);
			}
		
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
		finally{
			if(c!=null){
				c.close();
			}
		}

		Log.i(TAG, "当前事件数量："+count);
		
		if(count>0){
			
			String appid=RecTracker.appKey;
			String dev=DeviceInfo.getInstance(mContext).deviceId;
			String t=String.valueOf(new Date(System.currentTimeMillis()).getTime());
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("appid", appid));
			nvps.add(new BasicNameValuePair("dev", dev));
			nvps.add(new BasicNameValuePair("t", t));
			nvps.add(new BasicNameValuePair("count", String.valueOf(count)));
			// With the appinit example and one articleview row, data is
			// {"appInit":[{...},{...}],"articleView":[{...}]}.
			nvps.add(new BasicNameValuePair("data", "{"+r2+"}"));
			Log.i(TAG, "请求url："+ApiConfig.url);
			Log.i(TAG, "请求参数:"+nvps.toString());
			// The POST runs on its own thread and is awaited for at most five seconds. On timeout
			// or failure s stays empty and no row is deleted, so those events are sent again on
			// the next call.
			ExecutorService executor = Executors.newSingleThreadExecutor();
			Future<?> future = executor.submit(new HttpPostTask(ApiConfig.url,nvps));
			
			String s="";
			try {
				s = (String) future.get(5, TimeUnit.SECONDS);
				// Any reply other than null, empty or the text "null" counts as success, and every
				// id in doneIds is deleted.
				if (s != null && !"".equals(s) && !"null".equals(s)) {
					for (Long doneId : doneIds) {
						dataBase.delete(doneId);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e(TAG, e.toString());
			} catch (ExecutionException e) {
				e.printStackTrace();
			} catch (TimeoutException e) {
				e.printStackTrace();
				Log.e(TAG, e.toString());
			}

			Log.i(TAG, "返回结果:"+s);
		
			executor.shutdown();
		}
		dataBase.close();
		
	}

}
