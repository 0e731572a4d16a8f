/*
 * Shows a paged list of recipes for the COOK_EARLY group, with pull-to-refresh and bottom
 * load-more. loadNetData fetches one page through Retrofit and either replaces or appends to
 * itemList, which the adapter shares by reference, and then redraws the list. page and havedata
 * track paging across the listeners and the async callback. The adapter is tagged "early", and the
 * click subscriber only acts on events carrying that tag, so clicks from lists with other tags are
 * ignored.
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

public class FoodEarlyFragment extends BaseFragment {
    /**
     * These codes only decide the merge: init and refresh replace the list, while scroll appends
     * to it.
     */
    private static final int INIT_ACTION = 1;
    private static final int REFRESH_ACTION = 2;
    private static final int SCROLL_ACTION = 3;

    /**
     * The adapter holds this same list, so it is mutated in place and followed by a notify rather
     * than reassigned.
     */
    List<CookBaseModal> itemList = new ArrayList<>();
    private int page = 1;
    CookListAdapter adapter;
    /**
     * Becomes false after a short page, which stops further load-more. A refresh sets it back to
     * true.
     */
    private boolean havedata = true;
    RefreshLayout refresh_layout;
    RecyclerView recycle_view;
    View view=null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_food_early,container,false);
        return view;
    }

    public static FoodEarlyFragment getInstance(){
        FoodEarlyFragment foodEarlyFragment=new FoodEarlyFragment();
        return foodEarlyFragment;
    }

    @Override
    protected void initView() {
        refresh_layout=(RefreshLayout)view.findViewById(R.id.refresh_layout);
        recycle_view=(RecyclerView)view.findViewById(R.id.recycle_view);

    }
    @Override
    protected void initData() {

        refresh_layout.setColorSchemeResources(R.color.colorPrimary, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from page 1 and allows load-more again.
                page=1;
                havedata = true;
                loadNetData(page,REFRESH_ACTION);
            }
        });
        refresh_layout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                JLog.d("触发了底部加载！！！");
                if(havedata){
                    refresh_layout.setRefreshing(true);
                    // page already names the next unloaded page, so it is sent unchanged.
                    loadNetData(page,SCROLL_ACTION);
                }else{
                    // When there is no more data, the indicator is stopped quietly, without any
                    // message.
                    refresh_layout.setLoading(false);
                }

            }
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // The "early" tag passed here is the value the click handler compares against.
        adapter=new CookListAdapter(context,itemList,"early");
        recycle_view.setAdapter(adapter);
        // The first page is fetched only for an empty list, so a rebuilt view reuses the items
        // already loaded.
        if(itemList.isEmpty()){
            loadNetData(1,INIT_ACTION);
        }

    }
    private void loadNetData(int pagenum,int action){
        switch (action){
            case INIT_ACTION:
            case REFRESH_ACTION:
            case SCROLL_ACTION:
                ApiService apiService=YmjjApplication.getRetrofit().create(ApiService.class);
                // The request asks for the COOK_EARLY group at the given page, with PAGE_SIZE
                // items.
                Call<CookDomain> call=apiService.cooklist(YmjjApplication.COOK_EARLY,pagenum,YmjjApplication.PAGE_SIZE);
                call.enqueue(new Callback<CookDomain>() {
                    @Override
                    public void onResponse(Call<CookDomain> call, Response<CookDomain> response) {
                        CookDomain cookDomain=response.body();
                        // error responses carry no body
                        if(cookDomain==null||cookDomain.getData()==null){
                            loadFailView(null);
                            return;
                        }
                        List<CookBaseModal> cookBaseModalList=cookDomain.getData();
                        // If PAGE_SIZE is 10, a reply of 10 items moves page from 1 to 2. A reply
                        // of 4 sets havedata to false and keeps page at 1.
                        if(cookBaseModalList.size()<YmjjApplication.PAGE_SIZE){
                            havedata = false;
                        }else{
                            havedata = true;
                            page+=1;
                        }
                        if(action==SCROLL_ACTION){
                            refresh_layout.setLoading(false);
                            itemList.addAll(cookBaseModalList);
                        }else if(action==REFRESH_ACTION||action==INIT_ACTION){
                            // Clearing in place keeps the adapter's reference valid.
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
    private void loadSuccessView(){
        adapter.notifyDataSetChanged();
    }
    private void loadFailView(Throwable t){
        // Only the load-more indicator is reset, and the error is not used.
        refresh_layout.setLoading(false);
    }

    @Override
    public void onPause() {
        // Registration is tied to onResume and onPause so events are received only while visible.
        // The calls must stay balanced, because EventBus rejects a duplicate register.
        EventBus.getDefault().unregister(this);  //取消注册EventBus
        JLog.d("暂停FoodEarlyFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        EventBus.getDefault().register(this); //注册EventBus
        JLog.d("激活FoodEarlyFragment");
        super.onResume();
    }

    @Subscribe
    public void onItemClick(CookItemClickEvent item){
        JLog.d("被惦记了%s",String.valueOf(item.getId()));
        // The type check filters out clicks tagged for other lists. getId() is a position in
        // itemList, and the recipe's own id is passed as "cookid".
        if(item.getType().equals("early")){
            CookBaseModal cookBaseModal=itemList.get(item.getId());
            Intent intent=new Intent();
            intent.setClass(context,CookInfoActivity.class);
            intent.putExtra("cookid",cookBaseModal.getId());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
