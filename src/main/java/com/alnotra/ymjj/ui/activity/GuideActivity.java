/*
 * Runs a four-slide intro with the status bar hidden and transparent indicators, and stores false
 * under "user_first_open" as soon as the intro is built.
 */
package com.alnotra.ymjj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.github.paolorotolo.appintro.AppIntro2;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.ui.fragment.GuideFirstFragment;
import com.alnotra.ymjj.ui.fragment.GuideFourFragment;
import com.alnotra.ymjj.ui.fragment.GuideSecondFragment;
import com.alnotra.ymjj.ui.fragment.GuideThreeFragment;
import com.alnotra.ymjj.utils.PreferencesUtils;

/**
 * Intro with four guide slides. Pressing done opens MainActivity.
 */
public class GuideActivity extends AppIntro2 {
    @Override
    public void init(Bundle savedInstanceState) {
        showStatusBar(false);
        addSlide(GuideFirstFragment.getInstacen());
        addSlide(GuideSecondFragment.getInstacen());
        addSlide(GuideThreeFragment.getInstacen());
        addSlide(GuideFourFragment.getInstacen());
        setIndicatorColor(ContextCompat.getColor(this, R.color.transparent), ContextCompat.getColor(this, R.color.transparent));
        setProgressButtonEnabled(true);
        setDepthAnimation();
        // The flag is written when the intro is built, not when done is pressed, so leaving early
        // still stores false.
        PreferencesUtils.putBoolean(this, "user_first_open", false);
    }

    @Override
    public void onDonePressed() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing takes the intro off the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void onNextPressed() {

    }

    @Override
    public void onSlideChanged() {

    }
}
