/*
 * Shows a full-screen splash with a fixed white line chart and a version label, revealed by a
 * circular animation that grows from the logo the first time the window gains focus. When the
 * reveal ends, a splash ad is loaded into the reveal container if ads are enabled; otherwise
 * navigation happens at once. The ad's dismiss and no-ad callbacks also lead to next(), which
 * opens the guide screen or the main screen and finishes this activity. The hasAnimate flag keeps
 * the reveal from running twice in one instance.
 */
package com.alnotra.ymjj.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jiongbull.jlog.JLog;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.utils.AppUtils;
import com.alnotra.ymjj.utils.DpUtils;
import com.alnotra.ymjj.utils.PreferencesUtils;
import com.umeng.analytics.MobclickAgent;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;
import io.codetail.widget.RevealFrameLayout;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

public class SplashActivity extends Activity implements SplashADListener{
    private RevealFrameLayout reveal;
    private ImageView imageView;
    private Context mContext;
    private LinearLayout ly;
    private LineChartView chart;
    private TextView version_label;

    /**
     * Becomes true on the first focus gain. It is not saved in instance state, so a recreated
     * activity plays the reveal again.
     */
    private boolean hasAnimate=false;

    /**
     * The loop below builds one line per count. Each pass adds the same six fixed points.
     */
    private int NUMBER_OF_LINES = 1;

    private SplashAD splashAD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title and fullscreen flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must run before any content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mContext=this;
        initView();
        initData();
    }
    private void initView() {
        reveal=(RevealFrameLayout)findViewById(R.id.reveal);
        imageView=(ImageView)findViewById(R.id.image_logo);
        ly=(LinearLayout)findViewById(R.id.ly);
        chart=(LineChartView)findViewById(R.id.chart);
        version_label=(TextView)findViewById(R.id.version_label);
    }
    private void initData() {
        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < NUMBER_OF_LINES; ++i) { // 管它几根线，咱只画一根
            List<PointValue> values = new ArrayList<PointValue>(); // 数据
            // The points are hard-coded: x runs 0, 1, 2, 3, 3.5, 5 against y 0, 15, 10, 23, 48,
            // 60, giving a rising decorative curve rather than real data.
            values.add(new PointValue(0, 0));
            values.add(new PointValue(1, 15));
            values.add(new PointValue(2, 10));
            values.add(new PointValue(3, 23));
            values.add(new PointValue(3.5f, 48));
            values.add(new PointValue(5, 60));
            Line line = new Line(values);
            line.setColor(Color.WHITE);
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(false);
            line.setHasLines(true);
            line.setHasPoints(true);
            lines.add(line);
        }
        LineChartData data = new LineChartData(lines);
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);

        // The version string resource is a format pattern, and its placeholder takes the installed
        // version name.
        version_label.setText(String.format(getResources().getString(R.string.version), AppUtils.getAppVersionName(this)));
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Screen positions and view sizes are only meaningful after layout, so the first focus
        // gain is used as the point where the reveal geometry can be measured.
        if(hasFocus&&!hasAnimate){
            // Set here so that later focus changes, even during the reveal, do not replay it.
            hasAnimate=true;
            startAnimation();
        }
    }
    private void startAnimation() {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        // The reveal centre sits 24dp right of and 24dp below the logo's top-left corner on
        // screen.
        int cx = location[0] + DpUtils.dpToPx(24);
        int cy = location[1] + DpUtils.dpToPx(24);
        // Use radius to calculate the final reveal.
        int x = Math.max(cx, ly.getWidth() - cx);
        int y = Math.max(cy, ly.getHeight() - cy);
        float finalRadius = (float) Math.hypot(x, y);
        SupportAnimator animator = ViewAnimationUtils.createCircularReveal(ly,
                cx, cy, 0, finalRadius);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(2500);
        animator.start();
        animator.addListener(new SupportAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart() {

            }
            @Override
            public void onAnimationEnd() {
                JLog.v("动画结束执行跳转");
                // Constructing SplashAD with this activity as its listener starts the ad request
                // into reveal. Navigation then waits for onADDismissed or onNoAD instead of
                // calling next() here.
                if(YmjjApplication.showAd){
                    splashAD = new SplashAD(SplashActivity.this, reveal, "GDT_APP_ID", "GDT_SPLASH_POS_ID", SplashActivity.this);
                }else{
                    next();
                }

            }

            @Override
            public void onAnimationCancel() {

            }

            @Override
            public void onAnimationRepeat() {

            }
        });
    }
    @Override
    public void onADDismissed() {
        JLog.i("广告消失");
        next();
    }
    @Override
    public void onNoAD(int errorCode) {
        JLog.i("广告加载失败");
        next();
    }
    @Override
    public void onADPresent() {
        JLog.i("广告加载成功");
    }
    @Override
    public void onADClicked() {
        JLog.i("广告被点击了");
        MobclickAgent.onEvent(this,YmjjApplication.AD_CLICK_EVENT,"AD_Splash");
    }

    /**
     * The "user_first_open" preference defaults to true, so a missing value sends the user to
     * GuideActivity. This activity never writes the flag. finish() drops the splash from the back
     * stack.
     */
    private void next(){
        Intent intent=new Intent();
        if(PreferencesUtils.getBoolean(SplashActivity.this,"user_first_open",true)){
            intent.setClass(this,GuideActivity.class);
        }else{
            intent.setClass(this,MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode== KeyEvent.KEYCODE_BACK||keyCode==KeyEvent.KEYCODE_HOME){
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

}
