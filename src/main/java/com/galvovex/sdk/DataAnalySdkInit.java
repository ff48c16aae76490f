/*
 * Stores or sends app events (start, close, column and article clicks, views, comments, shares,
 * favorites, likes, dislikes, exposures, article details) and requests recommendations, keywords
 * and recommendation history from a server. The static fields appid, timespan and DataAnalyctx are
 * shared by every instance and must be set before construction, because the constructor asserts
 * appid and builds the database adapter from the context. When timespan holds anything other than
 * null, empty or "0", the event methods write a row through DBAdapter.insertContact, and
 * appinitDateAnaly starts a periodic task that calls AlarmReceiver.onReceive. Otherwise each event
 * is sent at once through Start.starttimeapp, using a parameter list built by SetParamsList. The
 * recommendation, keyword and history methods always send at once, and appcloseDateAnaly stops the
 * periodic task and calls AlarmReceiver.onReceive directly.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import junit.framework.Assert;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DataAnalySdkInit {

	/**
	 * Created in the constructor from the static context; buffered-mode methods open it before
	 * each insert and close it right after.
	 */
	private DBAdapter db;

	public static String hostURL;
	/**
	 * Asserted non-null by the constructor and passed to starttimeapp by the event methods and
	 * recDateAnaly; keywords and historyRecs take a parameter of the same name that hides this
	 * field.
	 */
	public static String appid;
	/**
	 * Log tag for the timing lines written by recDateAnaly, keywords and historyRecs.
	 */
	private static final String TAG = "REC";
	/**
	 * Selects the mode of every event method: null, empty or "0" means send at once, any other
	 * value means store locally. Only appinitDateAnaly parses it, as a period in milliseconds, so
	 * a value such as "abc" makes Integer.valueOf throw NumberFormatException there.
	 */
	public static String timespan;
	/**
	 * Shared context used by the database adapter, the periodic task and every request; it has to
	 * be assigned before the first instance is created.
	 */
	public static Context DataAnalyctx;
	/**
	 * Single-thread scheduler created by appinitDateAnaly and shut down by appcloseDateAnaly; it
	 * stays null until a buffered appinit call with a positive period.
	 */
	ScheduledExecutorService service;
	/**
	 * Runs on the scheduler's own thread, not the caller's, with the static context read at each
	 * run.
	 */
	Runnable runnable = new Runnable() {
		public void run() {
			AlarmReceiver.onReceive(DataAnalyctx);
		}
	};

	public DataAnalySdkInit() {
		// junit's assertNotNull throws AssertionFailedError when appid is still null, so appid
		// must be assigned before construction.
		Assert.assertNotNull(appid);
		if (db == null) {
			db = new DBAdapter(DataAnalyctx);
		}
		// The adapter is left open here; buffered-mode methods call open again before each insert
		// and close it afterwards.
		db.open();
	}

	/**
	 * 服务启动传参数
	 * 
	 */
	public String appinitDateAnaly(String uid, String channelId, String plate) {
		// Scheduling only happens in buffered mode. Example: timespan "60000" gives delay 60000,
		// so the task first runs 60 s after this call and then every 60 s; "-5" passes the string
		// checks but fails delay > 0, so nothing is scheduled while events are still stored.
		if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
			int delay = Integer.valueOf(timespan);
			if (delay > 0) {
				// A scheduler shut down by appcloseDateAnaly accepts no new tasks, so a fresh one
				// is built; a live one is reused, and each further call adds another periodic task
				// to it.
				if(service ==null || service.isShutdown()){
					service = Executors.newSingleThreadScheduledExecutor();
				}
				service.scheduleAtFixedRate(runnable, delay, delay, TimeUnit.MILLISECONDS);
			}
		}
		// Read once and used for both the stored row and the request parameters.
		String timestamp = String.valueOf(System.currentTimeMillis());
			// Buffered mode stores uid, channelId and plate in the second to fourth arguments and
			// the timestamp in the thirteenth, and returns insertContact's result as a string.
			if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
				db.open();
				String id =  String.valueOf(db.insertContact("appinit", uid, channelId, plate,"","","","","","","","",timestamp,"","","",""));
				db.close();
				return id;
			} else {
				// Immediate mode sends only values that are not "". A null value is not equal to
				// "", so it is still added as a pair with a null value. channelId goes out as "v"
				// and plate as "mainVersion".
				SetParamsList setParam = new SetParamsList();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (!"".equals(uid)) {
					params.add(new BasicNameValuePair("uid", uid));
				}
				if (!"".equals(channelId)) {
					params.add(new BasicNameValuePair("v", channelId));
				}
				if (!"".equals(plate)) {
					params.add(new BasicNameValuePair("mainVersion", plate));
				}
				// paramListset receives the event name and timestamp alongside the pairs, and its
				// list is passed to starttimeapp with the appinit URL constant; that call's result
				// is returned.
				List<NameValuePair> paramList = setParam.paramListset(
						DataAnalyctx, "appinit", timestamp, params);
				return new Start().starttimeapp(DataAnalyctx, paramList,
						UrlContents.appinit, appid);
			}
	}

	/**
	 * 关闭客户端所传递的数据
	 * 
	 */
	public String appcloseDateAnaly(String uid) {
		// Stays "" in buffered mode, so the caller gets the starttimeapp result only in immediate
		// mode.
		String responseText ="";
		String timestamp = String.valueOf(System.currentTimeMillis());
			if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
				db.open();
				db.insertContact("appclose", uid, "","","","","","","","","","",timestamp,"","","","");
				db.close();
			} else {
				SetParamsList setParam = new SetParamsList();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (!"".equals(uid)) {
					params.add(new BasicNameValuePair("uid", uid));
				}
				List<NameValuePair> paramList = setParam.paramListset(
						DataAnalyctx, "appclose", timestamp, params);
				responseText = new Start().starttimeapp(DataAnalyctx,
						paramList, UrlContents.appclose, appid);
			}
		// Runs in both modes. The null check covers the case where appinit never built a
		// scheduler, and shutdown cancels periodic tasks under the executor's default policy.
		if(service!=null){
			service.shutdown();
		}
		// Called on the caller's thread after the scheduler is stopped, so it runs once at close
		// even when the period has not yet elapsed.
		AlarmReceiver.onReceive(DataAnalyctx);
		return responseText;
	}

	/**
	 * 栏目点击流数据分析
	 */
	public String columnclickDateAnaly(String uid, String cname, String separator) {
		// Same two-mode pattern as appinit but without scheduling; a stored row puts cname in the
		// fifth argument and separator in the sixteenth.
		String timestamp = String.valueOf(System.currentTimeMillis());
			if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
				db.open();
				String responseText = String.valueOf(db.insertContact("columnclick", uid, "", "",cname,"","","","","","","",timestamp,"","",separator,""));
				db.close();
				return responseText;
			} else {
				SetParamsList setParam = new SetParamsList();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (!"".equals(uid)) {
					params.add(new BasicNameValuePair("uid", uid));
				}
				if (!"".equals(cname)) {
					params.add(new BasicNameValuePair("cname", cname));
				}
				if (!"".equals(separator)) {
					params.add(new BasicNameValuePair("separator", separator));
				}
				List<NameValuePair> paramList = setParam.paramListset(
						DataAnalyctx, "columnclick", timestamp, params);
				return new Start().starttimeapp(DataAnalyctx, paramList,
						UrlContents.columnclick, appid);
			}
	}

	/**
	 * 文章点击流数据分析
	 */
	public String articleclickDateAnaly(String uid, String cname, String aid,
			String bid, String from, String separator) {
		// Stored rows put cname, aid, bid and from in argument positions five to eight, and
		// separator in sixteen.
		String timestamp = String.valueOf(System.currentTimeMillis());
			if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
				db.open();
				String responseText = String.valueOf(db.insertContact("articleclick", uid,"", "", cname, aid, bid, from,"","", "", "",timestamp,"","",separator,""));
				db.close();
				return responseText;
			} else {
				SetParamsList setParam = new SetParamsList();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (!"".equals(uid)) {
					params.add(new BasicNameValuePair("uid", uid));
				}
				if (!"".equals(cname)) {
					params.add(new BasicNameValuePair("cname", cname));
				}
				if (!"".equals(aid)) {
					params.add(new BasicNameValuePair("aid", aid));
				}
				if (!"".equals(bid)) {
					params.add(new BasicNameValuePair("bid", bid));
				}
				if (!"".equals(from)) {
					// The from argument is sent under the name "rt", not "from".
					params.add(new BasicNameValuePair("rt", from));
				}
				if (!"".equals(separator)) {
					params.add(new BasicNameValuePair("separator", separator));
				}
				List<NameValuePair> paramList = setParam.paramListset(
						DataAnalyctx, "articleclick", timestamp, params);
				return new Start().starttimeapp(DataAnalyctx, paramList,
						UrlContents.articleclick, appid);
			}
	}

	/**
	 * 文章阅读数据分析
	 */
	public String articleviewDateAnaly(String uid, String cname, String aid,
			String separator) {
		// Event name "articleview"; stored rows carry cname in position five, aid in six and
		// separator in sixteen, the layout shared by the comment, share, favorite, return and like
		// methods.
		String timestamp = String.valueOf(System.currentTimeMillis());
			if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
				db.open();
				String responseText = String.valueOf(db.insertContact("articleview",uid, "", "",cname,aid,"","","","","","",timestamp,"","",separator,""));
				db.close();
				return responseText;
			} else {
				SetParamsList setParam = new SetParamsList();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (!"".equals(uid)) {
					params.add(new BasicNameValuePair("uid", uid));
				}
				if (!"".equals(cname)) {
					params.add(new BasicNameValuePair("cname", cname));
				}
				if (!"".equals(aid)) {
					params.add(new BasicNameValuePair("aid", aid));
				}
				if (!"".equals(separator)) {
					params.add(new BasicNameValuePair("separator", separator));
				}
				List<NameValuePair> paramList = setParam.paramListset(
						DataAnalyctx, "articleview", timestamp, params);
				return new Start().starttimeapp(DataAnalyctx, paramList,
						UrlContents.articleview, appid);
			}
	}

	/**
	 * 文章评论数据分析
	 */
	public String articlecommentDateAnaly(String uid, String cname, String aid,
			String separator) {
		// Same layout as articleviewDateAnaly, under the event name "articlecomment".
		String timestamp = String.valueOf(System.currentTimeMillis());
			if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
				db.open();
				String responseText = String.valueOf(db.insertContact("articlecomment",uid, "", "",cname,aid,"","","","","","",timestamp,"","",separator,""));
				db.close();
				return responseText;
			} else {
				SetParamsList setParam = new SetParamsList();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (!"".equals(uid)) {
					params.add(new BasicNameValuePair("uid", uid));
				}
				if (!"".equals(cname)) {
					params.add(new BasicNameValuePair("cname", cname));
				}
				if (!"".equals(aid)) {
					params.add(new BasicNameValuePair("aid", aid));
				}
				if (!"".equals(separator)) {
					params.add(new BasicNameValuePair("separator", separator));
				}
				List<NameValuePair> paramList = setParam.paramListset(
						DataAnalyctx, "articlecomment", timestamp, params);
				return new Start().starttimeapp(DataAnalyctx, paramList,
						UrlContents.articlecomment, appid);
			}
	}

	/**
	 * 文章分享数据分析
	 */
	public String shareDateAnaly(String uid, String cname, String aid,
			String separator) {
		// The event is named "articleshare" both in the stored row and in the paramListset call.
		String timestamp = String.valueOf(System.currentTimeMillis());
			if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
				db.open();
				String responseText = String.valueOf(db.insertContact("articleshare",uid,"","",cname,aid,"","","","","","",timestamp,"","",separator,""));
				db.close();
				return responseText;
			} else {
				SetParamsList setParam = new SetParamsList();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (!"".equals(uid)) {
					params.add(new BasicNameValuePair("uid", uid));
				}
				if (!"".equals(cname)) {
					params.add(new BasicNameValuePair("cname", cname));
				}
				if (!"".equals(aid)) {
					params.add(new BasicNameValuePair("aid", aid));
				}
				if (!"".equals(separator)) {
					params.add(new BasicNameValuePair("separator", separator));
				}
				List<NameValuePair> paramList = setParam.paramListset(
						DataAnalyctx, "articleshare", timestamp, params);
				return new Start().starttimeapp(DataAnalyctx, paramList,
						UrlContents.articleshare, appid);
			}
	}

	/**
	 * 文章收藏数据分析
	 */
	public String articlefavoriteDateAnaly(String uid, String cname, String aid,
			String separator) {
		// Same layout as articleviewDateAnaly, under the event name "articlefavorite".
		String timestamp = String.valueOf(System.currentTimeMillis());
			if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
				db.open();
				String responseText = String.valueOf(db.insertContact("articlefavorite",uid, "", "",cname,aid,"","","","","","",timestamp,"","",separator,""));
				db.close();
				return responseText;
			} else {
				SetParamsList setParam = new SetParamsList();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if (!"".equals(uid)) {
					params.add(new BasicNameValuePair("uid", uid));
				}
				if (!"".equals(cname)) {
					params.add(new BasicNameValuePair("cname", cname));
				}
				if (!"".equals(aid)) {
					params.add(new BasicNameValuePair("aid", aid));
				}
				if (!"".equals(separator)) {
					params.add(new BasicNameValuePair("separator", separator));
				}
				List<NameValuePair> paramList = setParam.paramListset(
						DataAnalyctx, "articlefavorite", timestamp, params);
				return new Start().starttimeapp(DataAnalyctx, paramList,
						UrlContents.articlefavorite, appid);
			}
	}

	/**
	 * 文章返回数据分析
	 */
	public String articlereturnDateAnaly(String uid, String cname, String aid,
			String separator) {
		// Same layout as articleviewDateAnaly, under the event name "articlereturn".
		String timestamp = String.valueOf(System.currentTimeMillis());
		if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
			db.open();
			String responseText = String.valueOf(db.insertContact("articlereturn",uid, "", "",cname,aid,"","","","","","",timestamp,"","",separator,""));
			db.close();
			return responseText;
		} else {
			SetParamsList setParam = new SetParamsList();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (!"".equals(uid)) {
				params.add(new BasicNameValuePair("uid", uid));
			}
			if (!"".equals(cname)) {
				params.add(new BasicNameValuePair("cname", cname));
			}
			if (!"".equals(aid)) {
				params.add(new BasicNameValuePair("aid", aid));
			}
			if (!"".equals(separator)) {
				params.add(new BasicNameValuePair("separator", separator));
			}
			List<NameValuePair> paramList = setParam.paramListset(DataAnalyctx,
					"articlereturn", timestamp, params);
			return new Start().starttimeapp(DataAnalyctx, paramList,
					UrlContents.articlereturn, appid);
		}
	}

	/**
	 * 不喜欢这篇文章数据分析
	 */
	public String nofavarticleDateAnaly(String uid, String aid, String bid,
			String keywords) {
		// No cname here; a stored row keeps aid in position six, bid in seven and keywords in
		// fifteen, the only method that fills that slot.
		String timestamp = String.valueOf(System.currentTimeMillis());
		if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
			db.open();
			String respText = String.valueOf(db.insertContact("nofavarticle",uid, "", "","",aid,bid,"","","","","",timestamp,"",keywords,"",""));
			db.close();
			return respText;
		} else {
			SetParamsList setParam = new SetParamsList();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (!"".equals(uid)) {
				params.add(new BasicNameValuePair("uid", uid));
			}
			if (!"".equals(aid)) {
				params.add(new BasicNameValuePair("aid", aid));
			}
			if (!"".equals(bid)) {
				params.add(new BasicNameValuePair("bid", bid));
			}
			if (!"".equals(keywords)) {
				params.add(new BasicNameValuePair("keywords", keywords));
			}
			List<NameValuePair> paramList = setParam.paramListset(DataAnalyctx,
					"nofavarticle", timestamp, params);
			return new Start().starttimeapp(DataAnalyctx, paramList,
					UrlContents.nofavarticle, appid);
		}

	}

	/**
	 * 文章喜欢数据分析
	 */
	public String articlelikeDateAnaly(String uid, String cname, String aid,
			String separator) {
		// Same layout as articleviewDateAnaly, under the event name "articlelike".
		String timestamp = String.valueOf(System.currentTimeMillis());
		if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
			db.open();
			String respText = String.valueOf(db.insertContact("articlelike",uid, "", "",cname,aid,"","","","","","",timestamp,"","",separator,""));
			db.close();
			return respText;
		} else {
			SetParamsList setParam = new SetParamsList();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (!"".equals(uid)) {
				params.add(new BasicNameValuePair("uid", uid));
			}
			if (!"".equals(cname)) {
				params.add(new BasicNameValuePair("cname", cname));
			}
			if (!"".equals(aid)) {
				params.add(new BasicNameValuePair("aid", aid));
			}
			if (!"".equals(separator)) {
				params.add(new BasicNameValuePair("separator", separator));
			}
			List<NameValuePair> paramList = setParam.paramListset(DataAnalyctx,
					"articlelike", timestamp, params);
			return new Start().starttimeapp(DataAnalyctx, paramList,
					UrlContents.articlelike, appid);
		}
	}

	/**
	 * 获取推荐的接口
	 */
	public String recDateAnaly(String uid, String cname, String aid,
			String bid, String ruleView, String paramView, String row,
			String rule, String attrs, String separator, boolean debug) {
		// Never buffered: recommendations are requested at once whatever timespan holds. timestamp
		// goes to paramListset, while starttime is read separately and only measures the elapsed
		// time.
		String timestamp = String.valueOf(System.currentTimeMillis());
		long starttime = System.currentTimeMillis();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(uid)) {
			params.add(new BasicNameValuePair("uid", uid));
		}
		if (!"".equals(aid)) {
			params.add(new BasicNameValuePair("aid", aid));
		}
		if (!"".equals(bid)) {
			params.add(new BasicNameValuePair("bid", bid));
		}
		if (!"".equals(cname)) {
			params.add(new BasicNameValuePair("cname", cname));
		}
		if (!"".equals(rule)) {
			params.add(new BasicNameValuePair("rule", rule));
		}
		// rule_view and param_view are always sent; an empty argument becomes "false", and any
		// other value passes unchanged.
		ruleView ="".equals(ruleView)?"false":ruleView;
		params.add(new BasicNameValuePair("rule_view", ruleView));
		paramView ="".equals(paramView)?"false":paramView;
		params.add(new BasicNameValuePair("param_view", paramView));
		if (!"".equals(row)) {
			params.add(new BasicNameValuePair("row", row));
		}
		if (!"".equals(attrs)) {
			params.add(new BasicNameValuePair("attrs", attrs));
		}
		if (!"".equals(attrs)) {
			params.add(new BasicNameValuePair("separator", separator));
		}
		// debug is always sent, as "true" or "false".
		params.add(new BasicNameValuePair("debug", String.valueOf(debug)));

		SetParamsList setParam = new SetParamsList();
		List<NameValuePair> paramList = setParam.paramListset(DataAnalyctx,
				"rec", timestamp, params);

		// The starttimeapp result is both logged and returned.
		String result = new Start().starttimeapp(DataAnalyctx, paramList,
				UrlContents.rec, appid);
		long endtime = System.currentTimeMillis();
		// Elapsed time is logged in seconds: 1234 ms between the two clock readings prints 1.234.
		Log.i(TAG, "实时发送请求,返回结果:" + result + ";cname=" + cname + ";aid=" + aid
				+ ";bid=" + bid + ";rule_view=" + ruleView + ";param_view="
				+ paramView + ";row=" + row + ";rule" + rule + ";attrs" + attrs
				+ ";separator" + separator + "\n执行时间:"
				+ (endtime - starttime) / 1000f + "秒");
		return result;
	}

	/**
	 * 完成自动提取关键词的功能
	 */
	public String keywords(String appid, String aid,boolean debug) {
		// The appid parameter hides the static field, so both the "appid" pair and the id handed
		// to starttimeapp come from the caller. There is no SetParamsList step: the list goes to
		// starttimeapp as built here.
		long starttime = System.currentTimeMillis();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(appid)) {
			params.add(new BasicNameValuePair("appid", appid));	
		}
		if (!"".equals(aid)) {
			params.add(new BasicNameValuePair("aid", aid));	
		}
		// When debug is false no debug pair is added at all.
		if(debug)	{
			params.add(new BasicNameValuePair("debug", String.valueOf(debug)));	
		}
		// The start time doubles as the "t" request value, so the logged duration and the sent
		// time come from the same reading.
		params.add(new BasicNameValuePair("t", String.valueOf(starttime)));	
		String result = new Start().starttimeapp(DataAnalyctx, params,
				UrlContents.keywords, appid);
		long endtime = System.currentTimeMillis();
		Log.i(TAG, "实时发送请求,返回结果:" + result + ";appid=" + appid + ";aid=" + aid
				+ ";debug="+debug+";\n执行时间:"
				+ (endtime - starttime) / 1000f + "秒");
		return result;
	}

	/**
	 * 获取历史推荐记录
	 */
	public String historyRecs(String appid,String start, String count){
		// appid here also hides the static field. Unlike the other requests, this one adds the
		// device id as "dev" and sends no timestamp pair.
		long startTime = System.currentTimeMillis();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (!"".equals(appid)) {
			params.add(new BasicNameValuePair("appid", appid));	
		}
		if (!"".equals(start)) {
			params.add(new BasicNameValuePair("start", start));	
		}
		if (!"".equals(count)) {
			params.add(new BasicNameValuePair("count", count));	
		}
		// The device id comes from the DeviceParam object built from the static context, which
		// must therefore be set before this call.
		DeviceParam devparam = DeviceParam.newInstance(DataAnalyctx);
		params.add(new BasicNameValuePair("dev", devparam.devId));
		String result = new Start().starttimeapp(DataAnalyctx, params,UrlContents.historyrecs, appid);
		long endtime = System.currentTimeMillis();
		Log.i(TAG, "实时发送请求,返回结果:" + result + ";appid=" + appid + ";start=" + start
				+ ";count="+count+";\n执行时间:"
				+ (endtime - startTime) / 1000f + "秒");
		return result;
	}
	
	/**
	 * 文章曝光数据分析
	 */
	public String reczsDateAnaly(String uid, String cname, String aid,
			String bid, String row, String rtype, String separator,String debug) {
		// Stored as event "recshow", with row and rtype in positions eleven and twelve and debug
		// in seventeen, the only method that fills the last slot.
		String timestamp = String.valueOf(System.currentTimeMillis());
		if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
			db.open();
			String respText = String.valueOf(db.insertContact("recshow",uid, "", "",cname,aid,bid,"","","",row,rtype,timestamp,"","",separator,debug));
			db.close();
			return respText;
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if (!"".equals(uid)) {
				params.add(new BasicNameValuePair("uid", uid));
			}
			if (!"".equals(aid)) {
				params.add(new BasicNameValuePair("aid", aid));
			}
			if (!"".equals(bid)) {
				params.add(new BasicNameValuePair("bid", bid));
			}
			if (!"".equals(cname)) {
				params.add(new BasicNameValuePair("cname", cname));
			}
			if (!"".equals(row)) {
				params.add(new BasicNameValuePair("row", row));
			}
			// debug is always sent, with "" turned into "false"; param_view is fixed to "false".
			debug ="".equals(debug)?"false":debug;
			params.add(new BasicNameValuePair("debug", debug));
			params.add(new BasicNameValuePair("param_view", "false"));
			// rtype is added even when empty.
			params.add(new BasicNameValuePair("rtype", rtype));
			if (!"".equals(uid)) {
				params.add(new BasicNameValuePair("separator", separator));
			}
			// As in the other event methods, the SetParamsList step comes after the list is built,
			// with "recshow" as the event name.
			SetParamsList setParam = new SetParamsList();
			List<NameValuePair> paramList = setParam.paramListset(DataAnalyctx,
					"recshow", timestamp, params);
			return new Start().starttimeapp(DataAnalyctx, paramList,
					UrlContents.recshow, appid);
		}	
	}

	/**
	 * 文章详情数据分析
	 */
	public String articleDateAnaly(String aid, String bid, String etime) {
		// A stored row keeps only aid, bid and the timestamp; etime is not passed to
		// insertContact, so it reaches the server only in immediate mode.
		String timestamp = String.valueOf(System.currentTimeMillis());
		if (!"".equals(timespan) && timespan != null && !"0".equals(timespan)) {
			db.open();
			String respText = String.valueOf(db.insertContact("article","", "", "","",aid,bid,"","","","","",timestamp,"","","",""));
			db.close();
			return respText;
		} else {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The timestamp is added as a "t" pair here and is also handed to paramListset.
			params.add(new BasicNameValuePair("t", timestamp));
			if (!"".equals(aid)) {
				params.add(new BasicNameValuePair("aid", aid));
			}
			if (!"".equals(bid)) {
				params.add(new BasicNameValuePair("bid", bid));
			}
			if (!"".equals(timestamp)) {
				params.add(new BasicNameValuePair("etime", etime));
			}
			SetParamsList setParam = new SetParamsList();
			List<NameValuePair> paramList = setParam.paramListset(DataAnalyctx,
					"article", timestamp, params);
			return new Start().starttimeapp(DataAnalyctx, paramList,
					UrlContents.article, appid);
		}
	}

}
