/*
 * Shows the activity_do layout under its toolbar, whose up arrow finishes the screen through
 * BaseActivity's menu handling.
 */
package com.alnotra.ymjj.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.alnotra.ymjj.R;
import com.alnotra.ymjj.ui.BaseActivity;

public class DoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come before showBackAction, which reaches this toolbar through getSupportActionBar.
        setSupportActionBar(toolbar);
        showBackAction();
    }
}
