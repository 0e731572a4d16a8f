// Stand-in for the GDT ad SDK's interstitial listener, written from the app's calls alone.
package com.qq.e.ads.interstitial;

/**
 * Callbacks of an InterstitialAD. The stand-in InterstitialAD never calls them.
 */
public abstract class AbstractInterstitialADListener {

    public abstract void onADReceive();

    public abstract void onNoAD(int errorCode);
}
