/*
 * Shows the "middle" cook category as a pageable RecyclerView list loaded from the server, with
 * pull-to-refresh and bottom load-more. The gesture listeners from initData feed loadNetData, and
 * its callback updates itemList, the next page number and the havedata flag. It then notifies the
 * adapter that shares itemList. The fragment receives click events only while resumed and acts on
 * those tagged "middle" by opening CookInfoActivity.
 */
package com.alnotra.ymjj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jiongbull.jlog.JLog;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.adapter.CookListAdapter;
import com.alnotra.ymjj.event.CookItemClickEvent;
import com.alnotra.ymjj.model.CookBaseModal;
import com.alnotra.ymjj.model.CookDomain;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseFragment;
import com.alnotra.ymjj.ui.activity.CookInfoActivity;
import com.alnotra.ymjj.ui.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FoodMiddleFragment extends BaseFragment {
    RefreshLayout refresh_layout;
    RecyclerView recycle_view;
    CookListAdapter adapter;
    List<CookBaseModal> itemList = new ArrayList<>();

    /**
     * Starts at 1 and only advances after a full page. onRefresh sets it back to 1.
     */
    private int page = 1;

    private static final int INIT_ACTION = 1;
    private static final int REFRESH_ACTION = 2;
    private static final int SCROLL_ACTION = 3;

    /**
     * Goes false after a reply smaller than PAGE_SIZE, which makes onLoad hide the loader instead
     * of requesting more. Only onRefresh makes it true again.
     */
    private boolean havedata = true;

    /**
     * Assigned in onCreateView. initView depends on it, so initView must come after onCreateView.
     */
    View view = null;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_food_middle, container, false);
        return view;
    }


    public static FoodMiddleFragment getInstance() {
        FoodMiddleFragment foodMiddleFragment = new FoodMiddleFragment();

        return foodMiddleFragment;
    }

    @Override
    protected void initView() {
        refresh_layout = (RefreshLayout) view.findViewById(R.id.refresh_layout);

        recycle_view = (RecyclerView) view.findViewById(R.id.recycle_view);

    }

    @Override
    protected void initData() {
        refresh_layout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 together with REFRESH_ACTION makes the reply replace the list rather than
                // extend it.
                page = 1;
                havedata = true;
                loadNetData(page, REFRESH_ACTION);
            }
        });
        refresh_layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                JLog.d("触发了底部加载！！！");
                if (havedata) {
                    refresh_layout.setRefreshing(true);
                    // page points past the last full page received, so this fetches the next one.
                    loadNetData(page, SCROLL_ACTION); // 上拉加载更多
                } else {
                    refresh_layout.setLoading(false);
                }
            }
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CookListAdapter(context, itemList, "middle");
        recycle_view.setAdapter(adapter);

        // itemList is kept across view recreation, so only an empty list leads to the first
        // request.
        if (itemList.isEmpty()) {
            // 第一次加载数据
            loadNetData(1, INIT_ACTION);
        }
    }

    private void loadNetData(int pagenum, int action) {

        // The three actions build the same call, and only the merge in the callback differs.
        // Unknown action values send nothing.
        switch (action) {
            case INIT_ACTION:
            case REFRESH_ACTION:
            case SCROLL_ACTION: {
                ApiService apiService = YmjjApplication.getRetrofit().create(ApiService.class);
                Call<CookDomain> call = apiService.cooklist(YmjjApplication.COOK_MIDDLE, pagenum, YmjjApplication.PAGE_SIZE);
                call.enqueue(new Callback<CookDomain>() {
                    @Override
                    public void onResponse(Call<CookDomain> call, Response<CookDomain> response) {
                        CookDomain cookDomain = response.body();
                        // error responses carry no body
                        if (cookDomain == null || cookDomain.getData() == null) {
                            loadFailView(null);
                            return;
                        }
                        List<CookBaseModal> cookBaseModalList = cookDomain.getData();
                        // Example with a page size of 10: a full reply of 10 moves page from 1 to
                        // 2 with havedata true. A reply of 3 leaves page at 1 and sets havedata
                        // false, ending load-more.
                        if (cookBaseModalList.size() < YmjjApplication.PAGE_SIZE) {
                            havedata = false;
                        } else {
                            havedata = true;
                            page++;
                        }

                        // Scroll replies extend the list. Init and refresh replies replace it,
                        // which keeps entries from being duplicated.
                        if (action == SCROLL_ACTION) {
                            refresh_layout.setLoading(false);
                            itemList.addAll(cookBaseModalList);
                        } else if (action == REFRESH_ACTION || action == INIT_ACTION) {
                            itemList.clear();
                            itemList.addAll(cookBaseModalList);
                            refresh_layout.setRefreshing(false);
                        }

                        loadSuccessView();
                    }

                    @Override
                    public void onFailure(Call<CookDomain> call, Throwable t) {
                        loadFailView(t);
                    }
                });
                break;
            }

        }
    }

    private void loadSuccessView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * t is null when the body was missing. Only the bottom loading state is reset, and the list
     * and paging fields are left untouched.
     */
    private void loadFailView(Throwable t) {

        refresh_layout.setLoading(false);
    }

    /**
     * Each cook-list fragment subscribes to CookItemClickEvent, so the "middle" tag set on this
     * adapter selects this fragment's clicks. The event id indexes itemList, and the entry's own
     * id is passed to CookInfoActivity as "cookid".
     */
    @Subscribe
    public void onItemClick(CookItemClickEvent item) {

        if (item.getType().equals("middle")) {
            JLog.d("被惦记了%s", String.valueOf(item.getId()));
            CookBaseModal cookBaseModal = itemList.get(item.getId());
            Intent intent = new Intent();
            intent.setClass(context, CookInfoActivity.class);
            intent.putExtra("cookid", cookBaseModal.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        // Keeps EventBus registration limited to the resumed state. It pairs with onResume, since
        // registering twice throws.
        EventBus.getDefault().unregister(this);
        JLog.d("暂停FoodMiddleFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        EventBus.getDefault().register(this);
        JLog.d("激活FoodMiddleFragment");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
