// Stand-in for the CircularReveal library's RevealFrameLayout, written from the app's uses alone.
// The platform draws the reveal itself, so this is a plain FrameLayout.
package io.codetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container for views that are revealed with ViewAnimationUtils.createCircularReveal.
 */
public class RevealFrameLayout extends FrameLayout {

    public RevealFrameLayout(Context context) {
        super(context);
    }

    public RevealFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
