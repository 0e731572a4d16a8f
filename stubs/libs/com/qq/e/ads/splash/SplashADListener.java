// Stand-in for the GDT ad SDK's splash listener, written from the app's calls alone.
package com.qq.e.ads.splash;

/**
 * Callbacks of a SplashAD. The stand-in SplashAD only ever calls onNoAD.
 */
public interface SplashADListener {

    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();
}
