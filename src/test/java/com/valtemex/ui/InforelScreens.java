package com.valtemex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import stubserver.Phone;

import static org.junit.Assert.assertNotNull;

/**
 * What the inforel tests share: opening routes as the app does, the screen's texts, taps on a text, a seed user.
 */
class InforelScreens {

    /** Opens a jzrb://inforel/... route and builds the activity it started. */
    static <T extends Activity> T open(String route, Bundle bundle, Class<T> type) {
        return Phone.open(route, bundle, type).get();
    }

    /** Builds the activity that the app started last, checking its type. */
    static <T extends Activity> T started(Class<T> type) {
        return Phone.started(type).get();
    }

    static String texts(Activity activity) {
        return Phone.texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    static void waitFor(View root, String text) {
        try {
            Phone.idleUntil(() -> {
                // The window is measured and laid out on every poll, because a RecyclerView
                // creates its rows only during layout.
                View top = root.getRootView();
                top.measure(View.MeasureSpec.makeMeasureSpec(top.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(top.getHeight(), View.MeasureSpec.EXACTLY));
                top.layout(top.getLeft(), top.getTop(), top.getRight(), top.getBottom());
                return Phone.texts(root).contains(text);
            });
        } catch (AssertionError e) {
            // The failure message lists every text the screen shows.
            throw new AssertionError("no " + text + " in:\n" + Phone.texts(root), e);
        }
    }

    /** Taps the shown text: the nearest of its parents that takes taps, or its row in a list. */
    static void tap(View root, String text) {
        View view = Phone.find(root, text);
        assertNotNull("no " + text, view);
        // Inside an AdapterView, a row takes item clicks rather than its own listener, so it is
        // clicked through the list.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                // Gives the tap's work time to run before the caller checks the result.
                Phone.idle(50);
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
        Phone.idle(50);
    }

    /** Logs in a seed user as a login stores it. */
    static void login(String userid) {
        Phone.loginAs(userid);
    }
}
