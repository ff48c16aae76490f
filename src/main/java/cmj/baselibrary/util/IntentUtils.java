/*
 * Builds a dialer intent whose number has every hyphen removed, e.g. "12-34" becomes tel:1234.
 * ACTION_DIAL only fills in the dialer, so no call permission is needed.
 */
package cmj.baselibrary.util;

import android.content.Intent;
import android.net.Uri;

/**
 * 意图相关工具类
 */
public class IntentUtils {
    private IntentUtils() {
    }

    /**
     * 打开拨号界面拨打电话
     */
    public static Intent getCallIntent(String phoneNumber) {
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.replaceAll("-", "")));
    }
}
