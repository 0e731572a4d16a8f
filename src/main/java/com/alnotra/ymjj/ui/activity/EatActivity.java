/*
 * Shows the eat category grid from a list the application holds locally, not fetched here, and
 * opens EatListActivity when a category is clicked. Clicks arrive as EatCategoryClickEvent through
 * the default EventBus. This screen therefore stays subscribed for its whole life, registering in
 * onCreate and unregistering in onDestroy.
 */
package com.alnotra.ymjj.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jiongbull.jlog.JLog;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.adapter.EatCategoryAdapter;
import com.alnotra.ymjj.event.EatCategoryClickEvent;
import com.alnotra.ymjj.model.EatCategoryModal;
import com.alnotra.ymjj.ui.BaseActivity;
import com.alnotra.ymjj.ui.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EatActivity extends BaseActivity {

    EatCategoryAdapter adapter;
    List<EatCategoryModal> itemList = new ArrayList<>();
    NoScrollGridView eat_grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eat);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        eat_grid = (NoScrollGridView) findViewById(R.id.eat_grid);
    }

    @Override
    protected void initData() {
        // The grid is filled from YmjjApplication's local category list; no request is made.
        itemList = YmjjApplication.getLocalEatCategory();
        adapter = new EatCategoryAdapter(this, itemList);
        eat_grid.setAdapter(adapter);
    }

    private void handlerSucces() {
        adapter.notifyDataSetChanged();
    }

    private void handlerError() {

    }

    @Subscribe
    public void onItemClick(EatCategoryClickEvent event) {
        JLog.d("消费了分类点击");
        Intent intent = new Intent();
        intent.setClass(this, EatListActivity.class);
        // The event object itself travels as the "eatcategory" extra; putExtra accepts it only
        // because it is Serializable or Parcelable.
        intent.putExtra("eatcategory", event);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistering is required, or the bus keeps holding this destroyed activity as a
        // subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
