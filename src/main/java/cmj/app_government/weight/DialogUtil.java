/*
 * Result messages routed to GovernToast. Every method ends in show, which substitutes "提交成功" when
 * msg is null or empty. The follow variants apply their own default first, so show's default only
 * reaches callers of show, showTip and showDialog.
 */
package cmj.app_government.weight;

import android.content.Context;
import android.text.TextUtils;

/**
 * 操作结果的提示：以政务样式的Toast显示，调用后页面即使关闭提示也还在；
 * 没给文字时按操作给出默认提示
 */
public class DialogUtil {

    public static void show(Context context, String msg) {
        GovernToast.showToast(context, TextUtils.isEmpty(msg) ? "提交成功" : msg);
    }

    public static void showTip(Context context, String msg) {
        show(context, msg);
    }

    public static void showDialog(Context context, String msg) {
        show(context, msg);
    }

    public static void showFollowDialog(Context context, String msg) {
        show(context, TextUtils.isEmpty(msg) ? "关注成功" : msg);
    }

    public static void showUnfollowDialog(Context context, String msg) {
        show(context, TextUtils.isEmpty(msg) ? "已取消关注" : msg);
    }
}
