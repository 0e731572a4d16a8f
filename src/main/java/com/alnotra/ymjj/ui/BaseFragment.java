/*
 * Base for fragments: it stores the host activity once that activity exists, then runs the
 * subclass's view and data setup. It also offers navigation, per-page analytics and banner helpers
 * built on the stored activity.
 */
package com.alnotra.ymjj.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.utils.DpUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    /**
     * Null until onActivityCreated; the navigation and banner helpers below use it.
     */
    protected Activity context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Assigned before initView and initData so subclasses can use context inside both.
        context = getActivity();
        initView();
        initData();
    }

    public void setAdapterTextSize(TextView view, int resid) {
        // The size is applied in sp units, taking the scaled value DpUtils computes for the given
        // resource.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DpUtils.textSizeScale(context, resid));
    }

    protected abstract void initView();

    protected abstract void initData();

    protected void turnToActivity(Class<? extends BaseActivity> targetAcitivy) {
        Intent intent = new Intent();
        intent.setClass(context, targetAcitivy);
        startActivity(intent);
    }

    protected void turnToActivityByFinish(Class<? extends BaseActivity> targetAcitivy) {
        Intent intent = new Intent();
        intent.setClass(context, targetAcitivy);
        startActivity(intent);
        // Finishes the host activity, not just this fragment, after launching the target.
        context.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tagged with the subclass's simple name, so each fragment type reports as its own page;
        // onPause ends the same tag.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


    protected BannerView initBannerAd(ViewGroup view, String bannerid) {
        // Delegates to BaseActivity's static helper, passing the host activity as the context.
        return BaseActivity.initBannerAd(context, view, bannerid);
    }
}
