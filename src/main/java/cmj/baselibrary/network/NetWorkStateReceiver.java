/*
 * Reacts to any broadcast it is registered for by checking connectivity. It warns the user with a
 * toast only when a connection exists and it is not Wi-Fi. The intent's contents are ignored.
 */
package cmj.baselibrary.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.baselibrary.util.NetworkUtil;
import app.baselibrary.util.ToastUtil;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //有网络连接但不是WIFI时，提醒正在使用流量
        if (!NetworkUtil.isWifiConnected() && NetworkUtil.isNetworkConnected()) {
            ToastUtil.showToast("当前没有WIFI连接，正在使用流量，请您留意");
        }
    }
}
