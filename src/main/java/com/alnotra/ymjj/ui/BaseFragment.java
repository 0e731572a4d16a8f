package com.alnotra.ymjj.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.utils.DpUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Base fragment. It keeps the host activity, runs initView before initData, and reports page start
 * and end to analytics under the concrete subclass name.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity context;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is null until onActivityCreated runs. initView and initData can rely on it, but
        // earlier lifecycle callbacks cannot.
        context = getActivity();
        initView();
        initData();
    }

    /**
     * The size comes from DpUtils.textSizeScale and is applied in sp units, so the user's font
     * scale is applied on top of it.
     */
    public void setAdapterTextSize(TextView view, int resid) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DpUtils.textSizeScale(context, resid));
    }

    protected abstract void initView();

    protected abstract void initData();

    protected void turnToActivity(Class<? extends BaseActivity> targetAcitivy) {
        Intent intent = new Intent();
        intent.setClass(context, targetAcitivy);
        startActivity(intent);
    }

    /**
     * The host activity finishes after the target starts, so back navigation does not return to
     * it.
     */
    protected void turnToActivityByFinish(Class<? extends BaseActivity> targetAcitivy) {
        Intent intent = new Intent();
        intent.setClass(context, targetAcitivy);
        startActivity(intent);
        context.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must use the same name to pair up. Both use the runtime class
        // name, so each subclass is tracked separately.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


    /**
     * Builds a banner, adds it to the container and returns it, and the caller must destroy it. A
     * null id falls back to the default placement id. The container keeps its current visibility
     * until the first ad callback.
     */
    protected BannerView initBannerAd(final ViewGroup view, String bannerid) {
        if (bannerid == null) {
            bannerid = "YOUR_BANNER_POS_ID";
        }
        final BannerView banner = new BannerView(context, ADSize.BANNER, "YOUR_GDT_APP_ID", bannerid);
        //使用 banner.setRefresh(30) 设置广告 “自动切换” 时间间隔，单位是秒，30 即为 30 秒
        banner.setRefresh(30);
        banner.setShowClose(true);
        banner.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(int arg0) {
                // When no ad is available, the container is hidden and a new load is requested at
                // once.
                view.setVisibility(View.GONE);
                banner.loadAD();
            }

            @Override
            public void onADReceiv() {
                view.setVisibility(View.VISIBLE);
            }

        });
        /* 发起广告请求，收到广告数据后会展示数据   */
        banner.loadAD();
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("page", "BannerAd:" + this.getClass().getSimpleName());
                MobclickAgent.onEvent(context, "click", map);
            }
        });
        view.addView(banner);

        return banner;
    }
}
