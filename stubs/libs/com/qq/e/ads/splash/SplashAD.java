// Stand-in for the GDT ad SDK's splash ad, written from the app's calls alone. It never delivers
// an ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * A splash ad that has none to show. It reports onNoAD to its listener once, posted to the main
 * looper, so the report arrives after the constructor has returned.
 */
public class SplashAD {
    /**
     * The error code passed to onNoAD; the stand-in has no other failure to tell apart.
     */
    private static final int NO_AD = -1;

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId,
                    final SplashADListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NO_AD);
            }
        });
    }
}
