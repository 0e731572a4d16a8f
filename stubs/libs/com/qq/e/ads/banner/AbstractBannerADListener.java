// Stand-in for the GDT ad SDK's banner listener, written from the app's calls alone.
package com.qq.e.ads.banner;

/**
 * Callbacks of a BannerView. The stand-in BannerView never calls them.
 */
public abstract class AbstractBannerADListener {

    public abstract void onNoAD(int errorCode);

    public abstract void onADReceiv();
}
