// Stand-in for the CircularReveal library's ViewAnimationUtils, written from the app's uses
// alone. It hands on to the platform's circular reveal.
package io.codetail.animation;

import android.view.View;

/**
 * Builds circular reveal animations.
 */
public class ViewAnimationUtils {

    /**
     * The platform's circular reveal on view, from a circle of startRadius around (centerX,
     * centerY) to one of endRadius, wrapped in a SupportAnimator.
     */
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(view,
                centerX, centerY, startRadius, endRadius));
    }
}
