/*
 * Fills the inherited indicator view from a list of news models. One stretched ImageView per model
 * is added as an item, and Glide loads its picture with full disk caching from a fixed host prefix
 * plus the model's picurl. Titles are collected in the same order and set once, after all images
 * are added. A null list throws at once.
 */
package com.alnotra.ymjj.ui.widget.autoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.model.NewsBaseModal;

import java.util.LinkedList;
import java.util.List;

public class NetWorkImageIndicatorView extends ImageIndicatorView {
    public NetWorkImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetWorkImageIndicatorView(Context context) {
        super(context);
    }


    public void setupLayout(List<NewsBaseModal> indicatorList) {
        if (indicatorList == null) {
            throw new NullPointerException();
        }
        List<String> titleList = new LinkedList<>();

        // 添加图片
        for (NewsBaseModal indicator : indicatorList) {
            titleList.add(indicator.getTitle());
            ImageView imageView = new ImageView(getContext());
            // Keeps the model on the view under the app_name key so it can be read back from the
            // image.
            imageView.setTag(R.string.app_name, indicator);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addViewItem(imageView);
            Glide.with(getContext())
                    .load("http://images.example/" + indicator.getPicurl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
        setTitleList(titleList);
    }
}
