/*
 * Shows paginated search results for a keyword taken from the fragment arguments, with
 * pull-to-refresh and bottom load-more. loadNetData sends one Retrofit request per page. The reply
 * replaces the list on init or refresh and is appended on scroll. The page counter advances only
 * when a full page arrives. page and havedata are shared between the listeners and the async
 * callback. Item clicks arrive through EventBus, which is registered only while the fragment is
 * resumed, and open the detail screen.
 */
package com.alnotra.ymjj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jiongbull.jlog.JLog;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.adapter.EatListAdapter;
import com.alnotra.ymjj.event.EatItemClickEvent;
import com.alnotra.ymjj.model.EatListModal;
import com.alnotra.ymjj.model.HomeEatModal;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseFragment;
import com.alnotra.ymjj.ui.activity.EatInfoActivity;
import com.alnotra.ymjj.ui.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EatSearchFragment extends BaseFragment {
    /**
     * These codes only decide how a reply is merged: init and refresh replace the list, while
     * scroll appends to it.
     */
    private static final int INIT_ACTION = 1;
    private static final int REFRESH_ACTION = 2;
    private static final int SCROLL_ACTION = 3;

    View view;
    RecyclerView recyclerView;
    RefreshLayout refreshLayout;
    FrameLayout ad_content1,ad_content2;
    BannerView bannerView1,bannerView2;

    String key;
    /**
     * The next page to request. It starts at 1 and is bumped only after a full page comes back.
     */
    private int page = 1;
    private List<HomeEatModal> itemList = new ArrayList<>();
    EatListAdapter adapter = null;
    /**
     * Becomes false once a reply is shorter than a full page, which blocks further load-more. A
     * pull-to-refresh resets it.
     */
    private boolean havedata = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_eat_search,container,false);
        return view;
    }

    public static EatSearchFragment getInstance(){
        EatSearchFragment eatSearchFragment=new EatSearchFragment();
        return eatSearchFragment;
    }

    @Override
    protected void initView() {
        refreshLayout=(RefreshLayout)view.findViewById(R.id.refresh_layout);
        recyclerView=(RecyclerView)view.findViewById(R.id.recycle_view);
        ad_content1=(FrameLayout)view.findViewById(R.id.ad_content1);
        ad_content2=(FrameLayout)view.findViewById(R.id.ad_content2);
    }

    @Override
    protected void initData() {
        // getInstance sets no arguments, so the caller must attach a Bundle holding "keyword"
        // before initData runs, or getArguments() is null here.
        key=getArguments().getString("keyword");

        refreshLayout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and re-enables load-more before the request
                // is sent.
                page=1;
                havedata = true;
                loadNetData(page,REFRESH_ACTION);
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                JLog.d("触发了底部加载！！！");
                if(havedata){
                    refreshLayout.setRefreshing(true);
                    // page already points past the last full page loaded, so it is passed through
                    // unchanged.
                    loadNetData(page,SCROLL_ACTION);
                }else{
                    // When nothing is left, the load indicator is stopped and a short snackbar
                    // reports that there is no more data.
                    refreshLayout.setLoading(false);
                    Snackbar snaker=Snackbar.make(refreshLayout,"没有更多数据了",Snackbar.LENGTH_SHORT);
                    snaker.getView().setBackgroundResource(R.color.colorPrimary);
                    snaker.setActionTextColor(ContextCompat.getColor(context,R.color.white));
                    snaker.show();
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        adapter=new EatListAdapter(context,itemList);
        recyclerView.setAdapter(adapter);
        // The first page is fetched only when the list is empty, so a recreated view rebinds the
        // items this instance already holds.
        if(itemList.isEmpty()){
            loadNetData(1,INIT_ACTION);
        }

    }
    private void loadNetData(int pagenum,int action){
        // All three actions send the same request. The action is captured by the callback and used
        // only when the reply is merged.
        switch (action){
            case INIT_ACTION:
            case REFRESH_ACTION:
            case SCROLL_ACTION:
                ApiService apiService=YmjjApplication.getRetrofit().create(ApiService.class);
                Call<EatListModal> call= apiService.eatsearch(key,pagenum,YmjjApplication.PAGE_SIZE);
                call.enqueue(new Callback<EatListModal>() {
                    @Override
                    public void onResponse(Call<EatListModal> call, Response<EatListModal> response) {
                        EatListModal eatListModal=response.body();
                        // error responses carry no body
                        if(eatListModal==null||eatListModal.getData()==null){
                            loadFailView(null);
                            return;
                        }
                        List<HomeEatModal> eatListModals=eatListModal.getData();
                        // If PAGE_SIZE is 10, a reply of 10 items moves page from 1 to 2 and keeps
                        // havedata true. A reply of 7 sets havedata to false and leaves page as it
                        // is.
                        if(eatListModals.size()<YmjjApplication.PAGE_SIZE){
                            havedata = false;
                        }else{
                            havedata = true;
                            page+=1;
                        }
                        if(action==SCROLL_ACTION){
                            refreshLayout.setLoading(false);
                            itemList.addAll(eatListModals);
                        }else if(action==REFRESH_ACTION||action==INIT_ACTION){
                            // The list is cleared in place rather than replaced, because the
                            // adapter holds this same list instance.
                            itemList.clear();
                            itemList.addAll(eatListModals);
                            refreshLayout.setRefreshing(false);
                        }
                        loadSuccessView();
                    }
                    @Override
                    public void onFailure(Call<EatListModal> call, Throwable t) {
                        loadFailView(t);
                    }

                });
                break;
        }
    }
    private void loadSuccessView(){
        // The whole list is redrawn whether items were appended or replaced.
        adapter.notifyDataSetChanged();
    }
    private void loadFailView(Throwable t){
        // Only the load-more indicator is reset, and the throwable is not used.
        refreshLayout.setLoading(false);
    }

    @Override
    public void onPause() {
        // Registration follows onResume and onPause, so clicks are handled only while visible. The
        // two calls must stay paired, because EventBus rejects a second register of the same
        // subscriber.
        EventBus.getDefault().unregister(this);  //取消注册EventBus
        JLog.d("暂停EatSearchFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        EventBus.getDefault().register(this); //注册EventBus
        JLog.d("激活EatSearchFragment");
        super.onResume();
    }

    @Subscribe
    public void onItemClick(EatItemClickEvent item){
        Intent intent=new Intent();
        intent.setClass(context, EatInfoActivity.class);
        // The event's getId() is used as a position in itemList. The model's own id is what goes
        // into the "id" extra for EatInfoActivity.
        intent.putExtra("id",itemList.get(item.getId()).getId());
        startActivity(intent);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
