package com.valtemex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Phone;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the inforel tests share: opening routes as the app does, the screen's texts, taps on a text, a seed user.
 */
class InforelScreens {

    /** Opens a jzrb://inforel/... route and builds the activity it started. */
    static <T extends Activity> T open(String route, Bundle bundle, Class<T> type) {
        assertTrue(route, UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), route, bundle));
        return started(type);
    }

    /** Builds the activity that the app started last, checking its type. */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String texts(Activity activity) {
        return Phone.texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    static void waitFor(View root, String text) {
        try {
            Phone.idleUntil(() -> {
                View top = root.getRootView();
                top.measure(View.MeasureSpec.makeMeasureSpec(top.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(top.getHeight(), View.MeasureSpec.EXACTLY));
                top.layout(top.getLeft(), top.getTop(), top.getRight(), top.getBottom());
                return Phone.texts(root).contains(text);
            });
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in:\n" + Phone.texts(root), e);
        }
    }

    /** Taps the shown text: the nearest of its parents that takes taps, or its row in a list. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                Phone.idle(50);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        Phone.idle(50);
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in a seed user as a login stores it. */
    static void login(String userid) {
        for (Object user : Phone.backend().table("users")) {
            if (userid.equals(((JSONObject) user).getString("userid"))) {
                BaseApplication.getInstance().setUserData(JSON.parseObject(((JSONObject) user).toJSONString(), GetMemberMessageResult.class));
            }
        }
    }

    /** An item of the server's data. */
    static JSONObject item(String title) {
        for (Object row : Phone.backend().table("inforels")) {
            if (title.equals(((JSONObject) row).getString("title"))) {
                return (JSONObject) row;
            }
        }
        return null;
    }
}
