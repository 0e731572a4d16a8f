// Stand-in for the GDT ad SDK's banner view, written from the app's calls alone. It never
// delivers an ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * An empty banner. loadAD reports nothing to the listener: the app answers onNoAD with another
 * loadAD, so reporting it would loop for ever. The settings have nothing to act on.
 */
public class BannerView extends FrameLayout {
    /**
     * How many times loadAD has been called, so tests can see that a load was asked for.
     */
    public static int loads;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setShowClose(boolean showClose) {
    }

    public void setADListener(AbstractBannerADListener listener) {
    }

    public void loadAD() {
        loads++;
    }

    public void destroy() {
    }
}
