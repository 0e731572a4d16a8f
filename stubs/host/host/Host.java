/*
 * Host stand-in: does the part of an Android device that the app needs under Robolectric. It
 * starts the API server stand-in (stubs/server) and points the JVM's http proxy at it, so the
 * app's fixed hosts reach it, and makes Retrofit deliver its callbacks on the main looper, as on a
 * device. Used by the tests and by AppStart.
 */
package host;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;

import apiserver.ApiServer;

public final class Host {

    private Host() {
    }

    /** Starts the API stand-in once per JVM; the data file comes from -Dapi.data. */
    public static synchronized void start() {
        if (System.getProperty("http.proxyPort") != null) {
            return;
        }
        try {
            ApiServer server = ApiServer.start(
                    new File(System.getProperty("api.data", "stubs/server/data.json")), 0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        } catch (Exception e) {
            throw new IllegalStateException("API stand-in did not start", e);
        }
        // Retrofit posts callbacks to the main looper only on Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Runs the main looper until the condition holds, waiting for the server's answers. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }
}
