package stubserver;

import android.os.Looper;

import cmj.baselibrary.network.ADRetrofitClient;
import cmj.baselibrary.network.MallRetrofitClient;
import cmj.baselibrary.network.RetrofitClient;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stub server for tests: one per test JVM sandbox, and the app's three base URLs pointed at it.
 */
public final class TestBackend {
    private static StubServer server;

    public static synchronized StubServer start() {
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
        return server;
    }

    /** The server back after a test stopped it. */
    public static void restart() {
        try {
            server.restart();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the network answers on other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
