/*
 * A guide page fragment that inflates fragment_guide_first and nothing more; its initView and
 * initData hooks stay empty.
 */
package com.alnotra.ymjj.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnotra.ymjj.R;
import com.alnotra.ymjj.ui.BaseFragment;

/**
 * A guide page that only shows its layout.
 */
public class GuideFirstFragment extends BaseFragment {
    /**
     * Builds a new instance with no arguments, so the page holds no state.
     */
    public static GuideFirstFragment getInstacen(){
        GuideFirstFragment guideFirstFragment=new GuideFirstFragment();
        return guideFirstFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds it to the
        // container itself.
        return inflater.inflate(R.layout.fragment_guide_first, container, false);
    }
    @Override
    protected void initView() {
    }
    @Override
    protected void initData() {
    }
}
