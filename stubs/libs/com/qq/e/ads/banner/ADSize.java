// Stand-in for the GDT ad SDK's banner size, written from the app's calls alone.
package com.qq.e.ads.banner;

/**
 * Banner sizes. The app only asks for BANNER.
 */
public enum ADSize {
    BANNER
}
