// Stand-in for DDComponent (com.luojilab), which no registry here serves.
package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.luojilab.router.facade.annotation.RouteNode;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面路由：jzrb://HOST/PATH?query 打开HOST组件里 @RouteNode(path = "/PATH") 的Activity。
 * 组件在AppLike里registerUI(host)，组件的包根取自调用者类名的前两段（如 cmj.app_news）；
 * 可打开的Activity是清单里声明、位于该包根之下、带@RouteNode的那些。
 * query参数（字符串）和bundle都放进Intent的extras。
 */
public class UIRouter {
    private static final UIRouter INSTANCE = new UIRouter();

    // host -> 组件包根
    private final Map<String, String> hosts = new HashMap<>();
    // Activity类名 -> 路由路径，首次打开时从清单建好
    private Map<String, String> routes;

    public static UIRouter getInstance() {
        return INSTANCE;
    }

    public synchronized void registerUI(String host) {
        hosts.put(host, packageRoot(callerClassName()));
    }

    public synchronized void unregisterUI(String host) {
        hosts.remove(host);
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        return open(context, url, bundle, null);
    }

    public boolean openUri(Context context, String url, Bundle bundle, int requestCode) {
        return open(context, url, bundle, requestCode);
    }

    private boolean open(Context context, String url, Bundle bundle, Integer requestCode) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String target = findActivity(context, uri.getHost(), uri.getPath());
        if (target == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(context, target);
        // 同DDComponent：没给bundle也放一个空的，打开的页面总能拿到extras
        intent.putExtras(bundle != null ? bundle : new Bundle());
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        if (context instanceof Activity) {
            if (requestCode != null) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    private synchronized String findActivity(Context context, String host, String path) {
        String root = host == null ? null : hosts.get(host);
        if (root == null || path == null) {
            return null;
        }
        if (routes == null) {
            routes = buildRoutes(context);
        }
        for (Map.Entry<String, String> route : routes.entrySet()) {
            if (route.getKey().startsWith(root + ".") && route.getValue().equals(path)) {
                return route.getKey();
            }
        }
        return null;
    }

    private static Map<String, String> buildRoutes(Context context) {
        Map<String, String> table = new LinkedHashMap<>();
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return table;
        }
        if (info.activities == null) {
            return table;
        }
        ClassLoader loader = context.getClassLoader();
        for (ActivityInfo activity : info.activities) {
            try {
                RouteNode node = Class.forName(activity.name, false, loader).getAnnotation(RouteNode.class);
                if (node != null) {
                    table.put(activity.name, node.path());
                }
            } catch (ClassNotFoundException | LinkageError e) {
                // 清单里有、类却不在：不能路由到它
            }
        }
        return table;
    }

    private static String callerClassName() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(UIRouter.class.getName())) {
                return element.getClassName();
            }
        }
        return "";
    }

    // 类名的前两段：cmj.app_news.applike.NewsAppLike -> cmj.app_news
    private static String packageRoot(String className) {
        int first = className.indexOf('.');
        int second = first < 0 ? -1 : className.indexOf('.', first + 1);
        return second < 0 ? className : className.substring(0, second);
    }
}
