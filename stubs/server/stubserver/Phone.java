package stubserver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.baselibrary.util.DensityUtils;
import app.baselibrary.util.SpUtil;
import cmj.baselibrary.common.BaseApplication;
import cmj.baselibrary.data.result.GetMemberMessageResult;
import cmj.baselibrary.network.ADRetrofitClient;
import cmj.baselibrary.network.MallRetrofitClient;
import cmj.baselibrary.network.RetrofitClient;

import com.evvovo.ui.MainActivity;
import com.galvovex.sdk.DataAnalySdkInit;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.zenteto.client.RecTracker;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The phone: starts the app under Robolectric with the stub server behind it, prints the texts that the
 * screen shows and writes a PNG of it. Properties: phone.firstRun=true starts as on a new phone (guide
 * first), phone.route=jzrb://... opens that route after the start, phone.png=<file> (default phone.png).
 * Tests use its backend() and idleUntil() too.
 */
public class Phone {
    private static StubServer server;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The stub server, started once, and the app's three base URLs pointed at it. */
    public static synchronized StubServer backend() {
        if (server == null) {
            try {
                server = StubServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        RetrofitClient.resetBaseUrl(server.url());
        MallRetrofitClient.resetBaseUrl(server.url());
        ADRetrofitClient.resetBaseUrl(server.url());
        DataAnalySdkInit.hostURL = server.url().substring(0, server.url().length() - 1);
        RecTracker.channel = DataAnalySdkInit.hostURL;
        return server;
    }

    /** Opens the route as the app does and builds the activity it started, which must be of that type. */
    public static <T extends Activity> ActivityController<T> open(String route, Bundle bundle, Class<T> type) {
        assertTrue(route, UIRouter.getInstance().openUri(RuntimeEnvironment.getApplication(), route, bundle));
        return started(type);
    }

    /** Builds the activity the app started last (waiting for the network's answer to start one), which must be of that type. */
    public static <T extends Activity> ActivityController<T> started(Class<T> type) {
        if (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null) {
            idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        }
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Logged in as that seed user of the server, stored as a login stores it. */
    public static void loginAs(String userid) {
        BaseApplication.getInstance().setUserData(backend().find("users", "userid", userid).toJavaObject(GetMemberMessageResult.class));
    }

    /** Runs the main looper until the condition holds: the network answers on other threads. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            idle(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, its clock going on as it does, and lets the network answer meanwhile. */
    public static void idle(long millis) {
        for (long done = 0; done < millis; done += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The visible texts of a view tree, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The visible view that shows that text, or null. */
    public static View find(View view, String text) {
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

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Robolectric's WebView loads nothing: tells each page's client that its page has loaded. */
    private static void finishPageLoads(View view) {
        if (view instanceof WebView && shadowOf((WebView) view).getWebViewClient() != null) {
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, url);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                finishPageLoads(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Whether a dialog's context wraps this activity. */
    private static boolean ownedBy(Context context, Activity activity) {
        while (context != activity && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity;
    }

    /** The phone's session: Robolectric is the host. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {

        @Test
        public void run() throws Exception {
            backend();
            // the phone's video decoder: every stream opens and lasts a minute (no frames are drawn)
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
            if (!Boolean.getBoolean("phone.firstRun")) {
                SpUtil.getInstance().put("versionCode", DensityUtils.getVersionCode(RuntimeEnvironment.getApplication()));
            }
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(2000);
            String route = System.getProperty("phone.route", "");
            if (!route.isEmpty()) {
                System.out.println("open " + route + ": " + UIRouter.getInstance().openUri(activity, route, null));
            }
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                Class<?> type = Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
                idle(2000);
            }
            System.out.println("== " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            finishPageLoads(root);
            idle(500);
            System.out.print(texts(root));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && ownedBy(dialog.getContext(), activity)) {
                    System.out.println("== dialog");
                    System.out.print(texts(dialog.getWindow().getDecorView()));
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(System.getProperty("phone.png", "phone.png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
    }
}
