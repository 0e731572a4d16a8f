/*
 * An ImageView subclass that adds no behavior; each constructor passes straight to ImageView's.
 */
package com.alnotra.ymjj.ui.widget.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView used for the home screen's can-eat picture.
 */
public class LabelImageView extends ImageView {

    public LabelImageView(Context context) {
        super(context);
    }

    public LabelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Lets code pass a default style attribute, as ImageView allows.
     */
    public LabelImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
