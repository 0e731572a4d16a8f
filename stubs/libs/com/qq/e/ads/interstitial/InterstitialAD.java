// Stand-in for the GDT ad SDK's full-screen ad, written from the app's calls alone. It never
// delivers an ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;

/**
 * An interstitial with no ad. loadAD reports nothing to the listener: the app answers onNoAD with
 * another loadAD, so reporting it would loop for ever. show has nothing to show.
 */
public class InterstitialAD {
    /**
     * How many times loadAD has been called, so tests can see that a load was asked for.
     */
    public static int loads;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
    }

    public void loadAD() {
        loads++;
    }

    public void show() {
    }
}
