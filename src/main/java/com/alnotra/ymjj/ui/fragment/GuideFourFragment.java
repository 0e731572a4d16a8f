/*
 * Last guide page: tapping its image opens the main screen and finishes the hosting activity.
 */
package com.alnotra.ymjj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnotra.ymjj.R;
import com.alnotra.ymjj.ui.BaseFragment;
import com.alnotra.ymjj.ui.activity.MainActivity;

public class GuideFourFragment extends BaseFragment {
    public static GuideFourFragment getInstacen(){
        GuideFourFragment guideFourFragment=new GuideFourFragment();
        return guideFourFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_four, container, false);
    }
    ImageView guide_four;
    /**
     * Reads the image from getView(), so it needs the view that onCreateView returned.
     */
    @Override
    protected void initView() {
        guide_four=(ImageView)getView().findViewById(R.id.guide_four);
    }
    @Override
    protected void initData() {
        // Finishing the host after starting MainActivity takes the guide off the back stack, so
        // Back does not lead back to it.
        guide_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MainActivity.class));
                context.finish();
            }
        });
    }
}
