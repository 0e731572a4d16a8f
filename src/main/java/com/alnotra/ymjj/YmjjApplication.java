/*
 * Holds app-wide setup and shared values. On start, onCreate stores the application context in a
 * static field, sets up JLog from the build's debug flag and sends an asynchronous request whose
 * answer sets the static showAd flag. Static helpers build Retrofit clients against API_URL, build
 * the local eat-category list from parallel arrays, scale adapter text sizes and load interstitial
 * ads. The helpers that reach resources go through getAppContext, which returns null until
 * onCreate has run. Public constants hold the tab tables, id numbers, ad ids and an HTML wrapper.
 */
package com.alnotra.ymjj;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.jiongbull.jlog.JLog;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.alnotra.ymjj.model.EatCategoryModal;
import com.alnotra.ymjj.model.ShowAdModal;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.fragment.CookbookFragment;
import com.alnotra.ymjj.ui.fragment.FoodEatFragment;
import com.alnotra.ymjj.ui.fragment.HealthEarlyFragment;
import com.alnotra.ymjj.ui.fragment.HealthFragment;
import com.alnotra.ymjj.ui.fragment.HealthGetBabyFragment;
import com.alnotra.ymjj.ui.fragment.HealthLastFragment;
import com.alnotra.ymjj.ui.fragment.HealthMiddleFragment;
import com.alnotra.ymjj.ui.fragment.HealthReadFragment;
import com.alnotra.ymjj.ui.fragment.HomeFragment;
import com.alnotra.ymjj.utils.DpUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YmjjApplication extends Application {

    public static final String AD_CLICK_EVENT = "AdClick";
    public static final String PAGE_CLICK_EVENT = "PageClick";

    public static final String IMG_URL = "http://img.app.example/";
    public static final String API_URL = "http://api.app.example/";
    /**
     * Set in onCreate from getApplicationContext, so it is null before the application has been
     * created.
     */
    private static Context mContext;
    /**
     * The three tab arrays have four entries each in the same order (home, eat, cookbook, health),
     * so one index gives a tab's fragment, title and icon; keep them in step when adding or moving
     * a tab.
     */
    public static final Class<?>[] tabFragmentArray = {
            HomeFragment.class,
            FoodEatFragment.class,
            CookbookFragment.class,
            HealthFragment.class
    };
    public static final Class<?>[] healtGroupArray = {
            HealthReadFragment.class,
            HealthEarlyFragment.class,
            HealthMiddleFragment.class,
            HealthLastFragment.class,
            HealthGetBabyFragment.class
    };
    public static final int [] tabTitleArray = {
            R.string.home_title,
            R.string.forbiden,
            R.string.cookbook_title,
            R.string.health_title
    };

    public static final int [] tabBtnArray = {
            R.drawable.tab_home_btn,
            R.drawable.tab_eat_btn,
            R.drawable.tab_cookbook_btn,
            R.drawable.tab_health_btn
    };
    public final static int PAGE_SIZE = 15;
    public final static int HEALTH_READY = 7;
    public final static int HEALTH_EARLY = 8;
    public final static int HEALTH_MIDDLE = 9;
    public final static int HEALTH_LAST = 14;
    public final static int HEALTH_BABY = 17;
    public final static int COOK_READY = 11;
    public final static int COOK_EARLY = 12;
    public final static int COOK_MIDDLE = 13;
    public final static int COOK_LAST = 15;
    public final static int COOK_BABY = 16;

    /**
     * 网页样式
     */
    public static String WEB_STYLE = "<!DOCTYPE HTML><html><head>"
            + "<meta charset=\"utf-8\"/>"
            + "<meta name=\"viewport\" content=\"width=device-width,minimum-scale=1.0,maximum-scale=1.0,user-scalable=no\"/>"
            + "<style>img{width:80%;height:auto}</style>" + "</head><body>";
    /**
     * Closing half that goes after content wrapped with WEB_STYLE, so the two together form a full
     * page.
     */
    public static String WEB_STYPE_FOOT = "</body></html>";

    /**
     * Builds a new Retrofit instance on every call, with API_URL as the base address and Gson
     * turning JSON answers into model objects.
     */
    public static Retrofit getRetrofit(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(YmjjApplication.API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the other steps so that helpers reached through getAppContext already have
        // a context.
        mContext = getApplicationContext();
        //设置是否显示调试信息
        JLog.init(this).setDebug(BuildConfig.DEBUG);
        // Started last; its answer arrives only after onCreate has returned.
        initUserAd();
    }

    private void initUserAd(){
        ApiService apiService = YmjjApplication.getRetrofit().create(ApiService.class);
        Call<ShowAdModal> showad = apiService.getAdShow();
        // The call is asynchronous, so showAd keeps its earlier value until an answer arrives. A
        // failed request, or an error answer without a body, sets it to false.
        showad.enqueue(new Callback<ShowAdModal>() {
            @Override
            public void onResponse(Call<ShowAdModal> call, Response<ShowAdModal> response) {
                showAd = response.body() != null && response.body().isShow();
                JLog.i("是否显示广告：" + showAd);
            }

            @Override
            public void onFailure(Call<ShowAdModal> call, Throwable t) {
                showAd = false;
            }
        });
    }
    public static Context getAppContext(){
        return mContext;
    }

    /**
     * 读取本地饮食分类
     */
    public static List<EatCategoryModal> getLocalEatCategory(){
        // ids, res_ids and names are read by the same index, so entry 0 pairs id 8 with eat_1 and
        // names[0]. names needs at least 12 entries, or the loop throws
        // ArrayIndexOutOfBoundsException; any extra names are ignored.
        List<EatCategoryModal> itemList = new ArrayList<EatCategoryModal>();
        int ids [] = {8, 6, 10, 5, 4, 9, 3, 1, 2, 7, 11, 12};
        int res_ids [] = {
                R.drawable.eat_1 ,R.drawable.eat_2 ,R.drawable.eat_3 ,R.drawable.eat_4
                ,R.drawable.eat_5 ,R.drawable.eat_6 ,R.drawable.eat_7 ,R.drawable.eat_8
                ,R.drawable.eat_9 ,R.drawable.eat_10 ,R.drawable.eat_11 ,R.drawable.eat_12
        };
        String[] names = getAppContext().getResources().getStringArray(R.array.main_array);
        for(int i = 0; i < ids.length; i++) {
            EatCategoryModal eatCategory = new EatCategoryModal();
            eatCategory.setId(ids[i]);
            eatCategory.setTitle(names[i]);
            eatCategory.setResid(res_ids[i]);
            itemList.add(eatCategory);
        }
        return itemList;
    }

    /**
     *设置文本尺寸
     * @param view
     */
    public static void setAdapterTextSize(TextView view, int resId){
        // The unit is sp, and the number comes from DpUtils.textSizeScale for the given dimension
        // resource.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                DpUtils.textSizeScale(getAppContext(), resId));
    }
    // 获取广告信息
    public static InterstitialAD getFullScreenAd(final Activity activity) {
        // Returns as soon as the first load starts; onADReceive shows the ad by itself, so callers
        // do not call show.
        final InterstitialAD iad = new InterstitialAD(activity, YmjjApplication.GDT_AD_APP_ID,
                YmjjApplication.GDT_INSERT_SCREEN_ID);
        iad.setADListener(new AbstractInterstitialADListener() {

            @Override
            public void onADReceive() {
                iad.show();
            }

            @Override
            public void onNoAD(int errorCode) {
                // A no-ad answer starts another load straight away, and each later no-ad answer
                // does the same.
                iad.loadAD();
            }
        });
        iad.loadAD();
        return iad;
    }

    /**
     * Ad unit ids; this class passes only the app id and the insert-screen id to InterstitialAD.
     */
    public static final String GDT_AD_APP_ID = "YOUR_GDT_APP_ID";
    public static final String GDT_OPEN_SCREEN_ID = "YOUR_GDT_OPEN_SCREEN_ID";
    public static final String GDT_BAANER_ID = "YOUR_GDT_BANNER_ID";
    public static final String GDT_INSERT_SCREEN_ID = "YOUR_GDT_INSERT_SCREEN_ID";
    public static final String GDT_APP_WALL_ID = "YOUR_GDT_APP_WALL_ID";
    public static final String GDT_BANNER2_ID = "YOUR_GDT_BANNER2_ID";

    //是否显示广告
    public static boolean showAd = true;
}
