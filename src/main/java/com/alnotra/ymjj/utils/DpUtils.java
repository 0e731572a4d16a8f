/*
 * Static helpers for density-based size conversions. Display metrics are fetched lazily from the
 * application context and cached for dpToPx and textSizeScale.
 */
package com.alnotra.ymjj.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.jiongbull.jlog.JLog;
import com.alnotra.ymjj.YmjjApplication;

public class DpUtils {
    private static TypedValue mTmpValue = new TypedValue();
    private static DisplayMetrics displayMetrics = null;

    public static int dpToPx(int dp) {
        if (displayMetrics == null) {
            displayMetrics = YmjjApplication.getAppContext().getResources().getDisplayMetrics();
        }
        // Scales by horizontal dpi over 160, so an xdpi of 320 turns 10 dp into 20 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static int getXmlDef(Context context,int id) {
        // The one TypedValue is shared, so the lock keeps concurrent callers from overwriting each
        // other's value; the float is truncated to int.
        synchronized (mTmpValue) {
            TypedValue value = mTmpValue;
            context.getResources().getValue(id, value, true);
            return (int) TypedValue.complexToFloat(value.data);
        }
    }

        public static float textSizeScale(Context context,int resid) {
            // A resource value of 14 at density 3 gives 16.8, which setAdapterTextSize applies in
            // sp.
            int value = getXmlDef(context,resid);
        if (displayMetrics == null) {
            displayMetrics = YmjjApplication.getAppContext().getResources().getDisplayMetrics();
            JLog.d("进行了提取！！！");
        }
        // scale relative to a reference screen density of 2.5
        return value * displayMetrics.density / 2.5f;
    }

    public static void setAdapterTextSize(Context context, TextView view,int resid) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeScale(context,resid));
    }
}
