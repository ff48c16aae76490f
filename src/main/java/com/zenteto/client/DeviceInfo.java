/*
 * Collects device details (an identifier, model, OS version, screen size, network type, operator
 * code and last known coordinates) as strings on one shared instance that other classes read
 * directly; RecTracker, for example, reads deviceId. getInstance builds the instance the first
 * time it gets a non-null Context. The constructor then calls refresh, which fills only the fields
 * that are still empty. Values found once are therefore kept, and later refresh calls retry only
 * the blank ones. Brand and OS version come straight from Build and are never refreshed.
 */
package com.zenteto.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.util.List;

public class DeviceInfo {

    protected static final String LOG_TAG = "REC";
    /**
     * Shared instance, assigned once by getInstance and never cleared in this class.
     */
    private static DeviceInfo instance;
    protected Context context;
    /**
     * Latitude and longitude stay "" until a last known location is found; refresh retries while
     * either one is still empty.
     */
    protected String latitude = "";
    protected String longitude = "";
    protected String deviceId = "";
    /**
     * Read from Build when the object is constructed; refresh never changes this field or
     * osVersion.
     */
    protected String brand = android.os.Build.BRAND;
    protected String model = "";
    protected String osName = "Android";
    protected String osVersion = android.os.Build.VERSION.RELEASE;
    protected String screenHeight = "";
    protected String screenWidth = "";
    protected String networkType = "";
    protected String operator = "";

    /**
     * Only getInstance calls this, and the first lookups happen here through refresh.
     */
    private DeviceInfo(Context context) {
        super();
        this.context = context;
        refresh();
    }

    /**
     * A null context returns the current instance, which may still be null, without creating one.
     * The context from the first non-null call is the one kept; contexts passed later are ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (context == null) {
            return instance;
        }
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    /**
     * An empty string marks a value as unknown. A getter that returns null leaves the field null,
     * which "".equals never matches, so that field is not retried either. getNetworkType never
     * returns "", so the network type is fixed after the first call, even when it was "null" or
     * "Unknown".
     */
    public void refresh() {

        if ("".equals(deviceId)) {
            deviceId = readDeviceId(context);
        }

        if ("".equals(model)) {
            model = getModel();
        }

        if ("".equals(networkType)) {
            networkType = getNetworkType(context);
        }

        if ("".equals(operator)) {
            operator = getOperator(context);
        }

        if ("".equals(screenHeight)) {
            screenHeight = getScreenHeight(context);
        }

        if ("".equals(screenWidth)) {
            screenWidth = getScreenWidth(context);
        }
        if ("".equals(latitude) || "".equals(longitude)) {
            updateLocation(context);
        }

    }

    /**
     * @return 设备Id
     */
    private String readDeviceId(Context context) {
        // Tries IMEI, then the Wi-Fi MAC without colons, then Android ID, then a random UUID,
        // stopping at the first non-empty result. Each failing step's exception is printed and
        // swallowed, so the chain simply moves on. Nothing here persists the UUID, so a device
        // that reaches that step can get a different id in each process.
        String devId = "";

        try {
            devId = readImei(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (devId == null || "".equals(devId)) {
            try {
                devId = readMacAddress(context);
                // For example, "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff". If readMacAddress
                // returns null, this line throws, the catch below handles it, and the null devId
                // lets the Android ID step run.
                devId = devId.replace(":", "");
                // A MAC that reads as this fixed value is discarded, so the chain falls through to
                // Android ID.
                if ("020000000000".equals(devId)) {
                    devId = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (devId == null || "".equals(devId)) {
            try {
                devId = readAndroidId(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (devId == null || "".equals(devId)) {
            try {
                // A 36-character UUID with its four dashes removed gives 32 hex characters.
                devId = java.util.UUID.randomUUID().toString().replace("-", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return devId;
    }

    /**
     * IMEI
     */
    private String readImei(Context context) {
        // Without phone-state permission this may throw SecurityException, which readDeviceId
        // catches and moves past.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imel = telephonyManager.getDeviceId();
        return imel;
    }

    /**
     * MAC地址
     */
    private String readMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String mac = wifiInfo.getMacAddress();
        return mac;
    }

    /**
     * @return androidId
     */
    private String readAndroidId(Context context) {
        // May return null when no value is stored; readDeviceId then moves on to the UUID step.
        String id = android.provider.Settings.System
                .getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        return id;
    }

    private String getModel() {
        String model = android.os.Build.MODEL;
        return model;
    }

    /**
     * Returns "null" when there is no active network and "Unknown" for any other transport. A
     * mobile subtype outside the listed ones also gives "Unknown"; for example NETWORK_TYPE_HSPA
     * matches none of the branches, so type keeps its initial value.
     */
    private String getNetworkType(Context context) {
        String type = "Unknown";
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();

        if (info == null) {
            type = "null";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            type = "WIFI";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            int subType = info.getSubtype();
            if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                type = "2G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                type = "3G";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                type = "4G";
            }
        }
        return type;
    }

    /**
     * Returns the first five characters of the subscriber id. For example "123456789" gives
     * "12345", while an id of five characters or fewer is returned as is. A null id gives null,
     * and a missing permission gives "".
     */
    private String getOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String IMSI;
        try {
            IMSI = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
            return "";
        }

        // 取IMSI前5位：国家码和网络码
        return IMSI != null && IMSI.length() > 5 ? IMSI.substring(0, 5) : IMSI;
    }

    /**
     * 更新经纬度
     */
    private void updateLocation(Context context) {
        //地理位置
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        Location location = null;
        // Only enabled providers are listed, so a provider that is switched off is skipped rather
        // than queried.
        List<String> providers = locationManager.getProviders(true);
        try {
            //依次尝试 GPS、网络、被动定位源的最后一次位置
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (location == null && providers.contains(LocationManager.NETWORK_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location == null && providers.contains(LocationManager.PASSIVE_PROVIDER)) {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }
            Log.i(LOG_TAG, " location: " + location);
            // When no provider has a cached fix, latitude and longitude keep their previous
            // values, and refresh will try again.
            if (location != null) {
                latitude = location.getLatitude() + "";
                longitude = location.getLongitude() + "";
            }
            Log.i(LOG_TAG, "lat:" + latitude + "\t lon:" + longitude);

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the default display in pixels at the moment of the first refresh. Since the value is
     * kept once set, later orientation changes do not update it.
     */
    private String getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(dm);
        return String.valueOf(dm.heightPixels);
    }

    private String getScreenWidth(Context context) {

        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).getDefaultDisplay().getMetrics(dm);
        return String.valueOf(dm.widthPixels);

    }

    /**
     * Concatenates model and SDK level with no separator. For example model "X1", SDK "30" and
     * release "11" give "X130,11".
     */
    private String getSystemInfo() {
        String info = android.os.Build.MODEL + android.os.Build.VERSION.SDK + ","
                + android.os.Build.VERSION.RELEASE;
        return info;
    }

    private String getOsVersion() {
        String info = android.os.Build.VERSION.RELEASE;
        return info;
    }
}
