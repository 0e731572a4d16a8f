/*
 * Shows a grid of eating categories from the application's local data, a recommendation text
 * fetched from the server, and, when ads are enabled, a banner and a periodic full-screen ad. The
 * fragment is registered on the default EventBus from onCreateView until onDestroyView. While
 * registered, category clicks open EatListActivity. initView finds its widgets through context
 * rather than through the inflated view, so they must be reachable from context when it runs.
 * initData then fills them and starts the request.
 */
package com.alnotra.ymjj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jiongbull.jlog.JLog;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.adapter.EatCategoryAdapter;
import com.alnotra.ymjj.event.EatCategoryClickEvent;
import com.alnotra.ymjj.model.EatCategoryModal;
import com.alnotra.ymjj.model.EatInfoModal;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseFragment;
import com.alnotra.ymjj.ui.activity.EatListActivity;
import com.alnotra.ymjj.ui.widget.NoScrollGridView;
import com.alnotra.ymjj.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodEatFragment extends BaseFragment {

    EatCategoryAdapter adapter;
    List<EatCategoryModal> itemList = new ArrayList<>();

    NoScrollGridView eat_grid;

    FrameLayout eat_ad_content;
    FrameLayout ad_content2;
    ScrollView scrollView;
    TextView tips;

    BannerView bannerView;
    BannerView bannerView2;


    public static FoodEatFragment getInstance() {
        FoodEatFragment foodEatFragment = new FoodEatFragment();
        return foodEatFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.activity_eat, container, false);
    }

    @Override
    protected void initView() {

        eat_ad_content = (FrameLayout) context.findViewById(R.id.eat_ad_content);

        ad_content2 = (FrameLayout) context.findViewById(R.id.ad_content2);

        eat_grid = (NoScrollGridView) context.findViewById(R.id.eat_grid);

        scrollView = (ScrollView)context.findViewById(R.id.scrollView);

        tips = (TextView) context.findViewById(R.id.tips);


    }

    @Override
    protected void initData() {
        if (YmjjApplication.showAd) {
            // bannerView is kept so that onDestroyView can destroy it.
            bannerView = initBannerAd(eat_ad_content, "3090215042185985");

            // every fourth opening shows a full-screen ad
            int show_time = PreferencesUtils.getInt(context, "open_info_time", 1);
            // The stored count cycles 1, 2, 3, 4. A read of 4 shows the ad and stores 1, and any
            // other read stores the next value. A missing key reads as 1, so the first ad comes on
            // the fourth call.
            if (show_time % 4 == 0) {
                YmjjApplication.getFullScreenAd(context);
                PreferencesUtils.putInt(context, "open_info_time", 1);
            } else {
                PreferencesUtils.putInt(context, "open_info_time", ++show_time);
            }
        }

        // This line replaces itemList, so the adapter below has to be built after it to show the
        // application's category list.
        itemList = YmjjApplication.getLocalEatCategory();

        adapter = new EatCategoryAdapter(context, itemList);
        eat_grid.setAdapter(adapter);

        // The request runs asynchronously, so tips may change after initData has returned.
        ApiService apiService = YmjjApplication.getRetrofit().create(ApiService.class);
        Call<EatInfoModal> info = apiService.eatrecommond();
        info.enqueue(new Callback<EatInfoModal>() {
            @Override
            public void onResponse(Call<EatInfoModal> call, Response<EatInfoModal> response) {
                EatInfoModal infoModal = response.body();
                // error responses carry no body; tips then stay as set by the layout
                if (infoModal != null) {
                    tips.setText(infoModal.getGravidadesc());
                }

            }

            // A failed request leaves tips as it was.
            @Override
            public void onFailure(Call<EatInfoModal> call, Throwable t) {

            }
        });




    }

    private void handlerSucces() {
        adapter.notifyDataSetChanged();
    }

    private void handlerError() {

    }

    /**
     * Handles category clicks posted on the default EventBus while this fragment is registered.
     * The event object itself goes to EatListActivity under the key "eatcategory", so it travels
     * as a Serializable or Parcelable extra.
     */
    @Subscribe
    public void onItemClick(EatCategoryClickEvent event) {
        JLog.d("消费了分类点击");
        Intent intent = new Intent();
        intent.setClass(context, EatListActivity.class);
        intent.putExtra("eatcategory", event);
        startActivity(intent);

    }

    /**
     * Unregistering first stops clicks from arriving during teardown. The null checks cover
     * banners that were never created, for example when showAd was false.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (bannerView != null) {
            bannerView.destroy();
        }
        if (bannerView2 != null) {
            bannerView2.destroy();
        }
        super.onDestroyView();
    }
}
