/*
 * Configures the Umeng push SDK and lets the rest of the code switch push on or off and bind or
 * unbind the logged-in user's alias. initUMeng initializes the SDK, registers the vendor channels
 * and share platforms, then reads the stored switch to either disable push or install the shared
 * click handler, installs the message handler and registers the device. startPush and closePush
 * toggle the SDK at runtime, while setPushSwitch and getPushSwitch persist the user's choice under
 * "isSwitch"; neither toggle writes that preference, so callers keep the two in step.
 */
package cmj.baselibrary.util;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Bundle;

import app.baselibrary.util.SpUtil;
import app.baselibrary.util.ToastUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.constant.BaseConstant;

import com.hnzxcm.push.PushActivity;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class PushUtil {

    /**
     * Shared click handler, installed by initUMeng when the switch is on and by startPush; only
     * custom actions add behaviour beyond the SDK defaults.
     */
    private static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {

        @Override
        public void launchApp(Context context, UMessage uMessage) {
            super.launchApp(context, uMessage);
        }

        @Override
        public void openUrl(Context context, UMessage uMessage) {
            super.openUrl(context, uMessage);
        }

        @Override
        public void openActivity(Context context, UMessage uMessage) {
            super.openActivity(context, uMessage);
        }

        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage) {
            super.dealWithCustomAction(context, uMessage);
            // Passes the raw custom payload string, unparsed, to PushActivity under
            // BaseConstant.DATA_KEY, after the default handling in super has run.
            Bundle bundle = new Bundle();
            bundle.putString(BaseConstant.DATA_KEY, uMessage.custom);
            ActivityUtil.startActivity(bundle, PushActivity.class);
        }
    };




    /**
     * Only getNotification departs from the SDK defaults, building the notification shown in the
     * status bar.
     */
    private static UmengMessageHandler messageHandler = new UmengMessageHandler() {


        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {

            super.dealWithCustomMessage(context, msg);
        }


        @Override
        public void dealWithNotificationMessage(Context context, UMessage uMessage) {
            super.dealWithNotificationMessage(context, uMessage);
        }

        @Override
        public Notification getNotification(Context context, UMessage msg) {
            // The notification dismisses itself on tap, uses the small icon the SDK picks for the
            // message, takes title and text from the message and is stamped with the build time.
            Notification notification = new Notification.Builder(context)
                    .setAutoCancel(true)
                    .setSmallIcon(getSmallIconId(context, msg))
                    .setContentTitle(msg.title)
                    .setContentText(msg.text)
                    .setWhen(System.currentTimeMillis())
                    .build();
            return notification;
        }

    };

    /**
     * Expects context to be the Application, because it is cast for HuaWeiRegister and any other
     * Context type throws ClassCastException; BaseApplication must also be available for the login
     * check below.
     */
    public static void initUMeng(Context context, String channel) {

        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setResourcePackageName("cmj.baselibrary");

        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        UMConfigure.setLogEnabled(true);


        /**
         * 小米通道
         * 第二个参数是appId，第三个参数是appKey
         */
        String miId = "YOUR_MI_APP_ID";
        if (!miId.equals("0")) {
            MiPushRegistar.register(context, miId, "YOUR_MI_APP_KEY");
        }

        /**
         * 华为通道
         */
        HuaWeiRegister.register((Application) context);



        // 设置应用在前台时是否在通知栏中显示推送消息
        mPushAgent.setNotificaitonOnForeground(true);

        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY","YOUR_SINA_APP_SECRET","http://www.sharesdk.cn");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");


        // With the stored switch off, the SDK is disabled and no click handler is set; the message
        // handler and device registration below still run either way.
        if(!getPushSwitch()){//用户界面禁止推送
            closePush(context);
        } else {
            mPushAgent.setNotificationClickHandler(notificationClickHandler);
        }






        mPushAgent.setMessageHandler(messageHandler);

        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
        // The alias is bound only for a logged-in user, using the "UserId" alias type; setAlias
        // performs the same binding on its own.
        if (BaseApplication.getInstance().isLogin()) {

            mPushAgent.addAlias(BaseApplication.getInstance().getUserId_2(), "UserId", (isSuccess, message) -> {

            });

        }


    }

    /**
     * 设置alias
     */
    public static void setAlias(Context context) {

        PushAgent mPushAgent = PushAgent.getInstance(context);
        if (BaseApplication.getInstance().isLogin()) {

            mPushAgent.addAlias(BaseApplication.getInstance().getUserId_2(), "UserId", (isSuccess, message) -> {

            });

        }






    }

    /**
     * 移除alias
     */
    public static void delAlias(Context context, String userId) {
        // A null id returns before any SDK call; deletion also needs isLogin to still be true, so
        // calling this after the login state is cleared removes nothing.
        if(userId==null){
            return;
        }

        PushAgent mPushAgent = PushAgent.getInstance(context);
        if (BaseApplication.getInstance().isLogin()) {

            mPushAgent.deleteAlias(userId, "UserId", (isSuccess, message) -> {


            });

        }






    }


    /**
     * 开启推送
     * @param context
     */
    public static void startPush(Context context) {

        PushAgent mPushAgent = PushAgent.getInstance(context);

        // Re-enabling also installs the click handler, which initUMeng leaves unset when it starts
        // with the switch off; the toast appears only on the SDK's success callback.
        mPushAgent.enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.showShortSafe("开启成功");
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });

        mPushAgent.setNotificationClickHandler(notificationClickHandler);

    }

    /**
     * 停止推送
     * @param context
     */
    public static void closePush(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.disable(new IUmengCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });

    }

    /**
     * 设置推送总开关
     *
     * @param enable
     */
    public static void setPushSwitch(boolean enable) {

        // Only persists the choice; enabling or disabling the SDK is left to startPush and
        // closePush.
        SpUtil.getInstance().put("isSwitch",enable);
    }

    /**
     * 获取推送总开关状态
     */
    public static boolean getPushSwitch() {
        // Defaults to true, so push counts as on until the user turns it off.
        return SpUtil.getInstance().getBoolean("isSwitch",true);
    }

}
