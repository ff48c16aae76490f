package cmj.app_news.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenteto.client.e;

/**
 * Logging hooks; all of them are currently no-ops.
 */
public class AnalyticsTracker {

    @SuppressLint("StaticFieldLeak")
    private static e sClient;
    private static final String SOURCE_ID = "YOUR_SOURCE_ID";

    public static void init(Context context) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void logVerbose(String tag, String msg) {
    }
}
