/*
 * Gathers a snapshot of device details (an identifier, model, brand, OS version, network type,
 * subscriber-ID prefix, screen size and last known location) into string fields of one
 * process-wide instance. newInstance builds that instance on the first call with a non-null
 * Context, and the constructor runs initParams. initParams calls each private getter only for a
 * field still equal to the empty string. The request builders in this package read the protected
 * fields directly, so every value they send comes from this one cached snapshot.
 */
package com.galvovex.sdk;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.util.List;
import java.util.UUID;

/**
 * 获取手机参数信息 时间&et 不在这里
 */
public class DeviceParam {

	protected static final String TAG = "REC";

	/**
	 * An empty string means the value has not been collected yet, and initParams relies on that; a
	 * field that ends up null is never refilled, because the "".equals check is false for null.
	 */
	protected String lat = "";//纬度
	protected String lon = "";//经度
	protected String devId = "";// 手机串号码（IMEI MAC ANDROID_ID UUID）
	/**
	 * devClass, os and osv are fixed when the object is created, from Build and a constant, so
	 * initParams never sets them.
	 */
	protected String devClass =android.os.Build.BRAND;// 手机品牌
	protected String devType = "";//手机型号
	protected String os = "Android";//手机系统
	protected String osv =android.os.Build.VERSION.RELEASE;//手机系统版本
	protected String height = "";
	protected String width = "";
	protected String net = "";
	protected String pro = "";// 运营商

	protected Context ctx;
	private static DeviceParam instance;

	private DeviceParam(Context context){
		this.ctx = context;
		initParams();
	}
	
	/**
	 * A null context returns whatever instance exists, which is null before the first successful
	 * call. Once the instance is built, later contexts are ignored and ctx keeps the first one.
	 */
	public static DeviceParam newInstance(Context context) {
		if (context == null)
			return instance;
		if (instance == null) {
			instance = new DeviceParam(context);
		}
		return instance;
	}

	//完成初始化参数
	public void initParams(){
		// Because every field is guarded, calling initParams again costs little and collects only
		// the values that are still empty.
		if("".equals(this.devId)){
			this.devId = getDeviceID(ctx);//手机串号
		}
		if("".equals(this.devType)){
			this.devType = getDevType();//手机型号
		}
		if("".equals(this.net)){
			this.net = getCurrentNetType(ctx);
		}
		if("".equals(this.pro)){
			this.pro = getPro(ctx) ;//手机运营商SPN
		}
		if("".equals(this.height)){
			this.height = getHeight(ctx);
		}
		if("".equals(this.width)){
			this.width=getWidth(ctx);
		}
		// Location is retried when either coordinate is empty; getLatLon sets both together or
		// neither.
		if("".equals(this.lat)||"".equals(this.lon)){
			getLatLon(ctx);
		}
	
	}

	
	/**
	 * 获取手机串号，依次尝试 IMEI、MAC、ANDROID_ID，都取不到时生成随机UUID
	 * @param ctx
	 * @return 设备标识
	 */
	 private String getDeviceID(Context ctx){
		// Tries the IMEI, then the Wi-Fi MAC, then ANDROID_ID, then a random UUID, and moves on
		// whenever the previous result is null or empty. Each step catches its own exception, so a
		// failure only skips that source.
		String devId = "";
		try {
			devId = getIMEIStatust(ctx);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(devId==null||"".equals(devId)){
			try {
				devId = getLocalMac(ctx).replace(":", "");//得到设备Mac地址(wifi的mac)
				// A MAC equal to 020000000000 once its colons are stripped is treated as no value,
				// so the chain falls through to ANDROID_ID.
				if ("020000000000".equals(devId)) {
					devId = "";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(devId==null||"".equals(devId)){
			try {
				devId = getAndroidId(ctx);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(devId==null||"".equals(devId)){
			// The UUID loses its hyphens, which leaves 32 hex characters. It is generated anew
			// each time this runs, so it stays the same only while the cached instance lives.
			try {
				//生成一个随机UUID
				devId = UUID.randomUUID().toString().replace("-", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return devId;
	}
	 
	private String getIMEIStatust(Context ctx){
		String IMEI = "";   
		TelephonyManager mTelephonyMgr =(TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);  
		IMEI = mTelephonyMgr.getDeviceId();
		return IMEI; 
	}
	
	private String getLocalMac(Context ctx) {
		// 获取wifi管理服务
		WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiMgr.getConnectionInfo();
		return info.getMacAddress();
	}
	
	private String getAndroidId(Context ctx){
		return Settings.System.getString(ctx.getContentResolver(),Settings.Secure.ANDROID_ID);

	}

	//固件开发版本的系统版本信息 无参
	private String getOs(){
		return Build.MODEL+Build.VERSION.SDK+","+android.os.Build.VERSION.RELEASE;
	}
	
	//固件开发版本的系统版本信息 无参
	private String getOsv(){
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取手机型号
	 * @return
	 */
	private String getDevType(){
	    return Build.MODEL;
	}

	
	/**
	 * 检测网络类型 WIFI 2G 3G 4G
	 * @param context
	 * @return
	 */
	private String getCurrentNetType(Context context) {
		
		// Returns the string "null" when there is no active network. Other connection types, and
		// mobile subtypes not listed below, keep "Unknown"; an HSPA+ subtype, for example, gives
		// "Unknown".
		String type = "Unknown";  
		ConnectivityManager connectMgr = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
	    NetworkInfo networkInfo = connectMgr.getActiveNetworkInfo();  
	    if (networkInfo == null) {  
	        return "null";  
	    }  
	    int nType = networkInfo.getType();  
	    if(nType == ConnectivityManager.TYPE_WIFI){  
	        type = "WIFI";  
	    }else if(nType == ConnectivityManager.TYPE_MOBILE){  
	        int nSubType = networkInfo.getSubtype();  
	        if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {
	          type = "4G";  
	        } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS  
	                || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA  
	                || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A  
	                || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0  
	                || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {  
	            type ="3G";  
	        } else if (nSubType == TelephonyManager.NETWORK_TYPE_CDMA  
	                || nSubType == TelephonyManager.NETWORK_TYPE_GPRS  
	                || nSubType == TelephonyManager.NETWORK_TYPE_EDGE) {  
	            type ="2G";  
	        } 
	    }
	    return type;  
	}
	
	/**
	 * 手机运营商
	 * @param ctx
	 * @return spn
	 */
	 private String getPro(Context ctx){
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		String spn = "";
		try {
			spn = telephonyManager.getSubscriberId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		// Keeps at most the first five characters of the subscriber ID, so a 15-digit ID becomes
		// its first 5 digits. A null ID is returned as null, and a SecurityException leaves the
		// empty string.
		if(spn != null && spn.length()>5){
			spn = spn.substring(0,5);
		}
        return spn;
	}
	
	 
	/**
	 * 获取经纬度
	 * @param ctx
	 */
	 private void getLatLon(Context ctx) {
		LocationManager locationManager;
		String serviceName = Context.LOCATION_SERVICE;

		locationManager = (LocationManager) ctx.getSystemService(serviceName);
		List<String> providers = locationManager.getProviders(true);
		String locationProvider = null;
		Location location = null;

		try {
			// Only enabled providers are tried, in the order GPS, network, passive. A later
			// provider is consulted only if the earlier ones gave no last known location, and no
			// fresh fix is ever requested.
			if (providers.contains(LocationManager.GPS_PROVIDER)) {
				locationProvider = LocationManager.GPS_PROVIDER;
				location = locationManager.getLastKnownLocation(locationProvider);
			}
			if (location == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
				locationProvider = LocationManager.NETWORK_PROVIDER;
				location = locationManager.getLastKnownLocation(locationProvider);
			}

			if (location == null && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
				locationProvider = LocationManager.PASSIVE_PROVIDER;
				location = locationManager.getLastKnownLocation(locationProvider);
			}
			Log.i(TAG," location: "+location);
			if (location != null) {
				// The coordinates are stored as the string forms of doubles, set together.
				this.lat = location.getLatitude() + "";
				this.lon = location.getLongitude() + "";
			}
			Log.i(TAG,"lat:"+this.lat+"\t lon:"+this.lon);
		} catch (SecurityException e) {
			e.printStackTrace();
		}

	}
	 
	 /**
	 * 获取屏幕高度
	 * @param ctx
	 * @return
	 */
	private String getHeight(Context ctx){
		// Reads the default display's metrics in pixels; getWidth repeats the same lookup for
		// widthPixels.
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager winM = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		winM.getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.heightPixels);
	}
	 
	/**
	 * 获取屏幕宽度
	 * @param ctx
 	 * @return
	 */
	private String getWidth(Context ctx){
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager winM = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		winM.getDefaultDisplay().getMetrics(dm);
		return String.valueOf(dm.widthPixels);
	}
	
	
	
	
}
