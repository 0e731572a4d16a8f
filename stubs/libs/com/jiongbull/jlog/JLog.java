// Stand-in for the JLog logging library, written from the app's calls alone. It writes to
// android.util.Log while output is on.
package com.jiongbull.jlog;

import android.content.Context;
import android.util.Log;

/**
 * Static logger. init returns the settings object; its setDebug turns output on or off. Output is
 * on until setDebug says otherwise.
 */
public class JLog {
    private static final String TAG = "JLog";
    private static final JLog INSTANCE = new JLog();
    private static boolean debug = true;

    private JLog() {
    }

    public static JLog init(Context context) {
        return INSTANCE;
    }

    public JLog setDebug(boolean debug) {
        JLog.debug = debug;
        return this;
    }

    public static void v(String msg) {
        if (debug) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    /**
     * The message is a String.format pattern filled from args.
     */
    public static void d(String format, Object... args) {
        if (debug) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }
}
