/*
 * Builds the home screen from one network payload: it binds the inflated layout's views, starts
 * one request for home data and fills three areas from the reply. Those areas are an auto-playing
 * image slider, a row of "can eat / do / use" tiles and three news rows. The fragment is the
 * single click listener for every tappable area. It finds out what was tapped by view id and reads
 * the model stored in the view's tag. The slider's AutoPlayManager is created, paused and dropped
 * with the resume/pause cycle. The pending request is cancelled when the view is destroyed, so a
 * late reply never touches a dead layout.
 */
package com.alnotra.ymjj.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qq.e.ads.banner.BannerView;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.model.EatEnum;
import com.alnotra.ymjj.model.HomeCanModal;
import com.alnotra.ymjj.model.HomeEatModal;
import com.alnotra.ymjj.model.HomeModal;
import com.alnotra.ymjj.model.NewsBaseModal;
import com.alnotra.ymjj.model.service.ApiService;
import com.alnotra.ymjj.ui.BaseFragment;
import com.alnotra.ymjj.ui.activity.CookInfoActivity;
import com.alnotra.ymjj.ui.activity.DoActivity;
import com.alnotra.ymjj.ui.activity.EatActivity;
import com.alnotra.ymjj.ui.activity.EatInfoActivity;
import com.alnotra.ymjj.ui.activity.NewsInfoActivity;
import com.alnotra.ymjj.ui.activity.UseActivity;
import com.alnotra.ymjj.ui.activity.WearActivity;
import com.alnotra.ymjj.ui.widget.autoplay.AutoPlayManager;
import com.alnotra.ymjj.ui.widget.autoplay.ImageIndicatorView;
import com.alnotra.ymjj.ui.widget.autoplay.NetWorkImageIndicatorView;
import com.alnotra.ymjj.ui.widget.lib.LabelImageView;
import com.alnotra.ymjj.utils.PreferencesUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Views and models are shared fields. The Retrofit callback writes the data into views and tags,
 * and onClick later reads those tags back, so a tap only navigates once a reply has filled the
 * matching tag.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener{
    NetWorkImageIndicatorView indicatorView = null;
    /**
     * Lives only between onResume and onPause. It is set to null on pause, so each resume builds a
     * fresh manager instead of reusing a paused one.
     */
    AutoPlayManager autoPlayManager = null;
    FrameLayout ad_content;
    FrameLayout ad_content2;
    /**
     * Root of the inflated layout, kept after onCreateView so the failure Snackbar in initData has
     * a view to attach to.
     */
    View view = null;

    RelativeLayout can_do_layout;
    RelativeLayout can_use_layout;
    RelativeLayout can_eat_layout;
    RelativeLayout can_wear_layout;

    LinearLayout do_list_box;
    LinearLayout use_list_box;
    LinearLayout eat_list_box;

    TextView we_read;
    TextView ca_do;
    TextView ca_eat;
    TextView ca_use;
    TextView ca_wear;
    LabelImageView eat_img;
    ImageView do_img;
    ImageView use_img;
    TextView eat_title;
    TextView do_title;
    TextView use_title;
    TextView eat_desc;
    TextView do_click;
    TextView use_click;
    TextView babystage;//宝宝期
    TextView gravidastage;//孕期
    TextView puerperastage;//产后康复
    TextView lactationstage;//哺乳期

    TextView health_recommond;
    TextView health_f_title;
    TextView health_s_title;
    TextView health_t_title;
    ImageView health_f_img;
    ImageView health_s_img;
    ImageView health_t_img;
    TextView health_f_showtimes;
    TextView health_s_showtimes;
    TextView health_t_showtimes;
    TextView health_f_desc;
    TextView health_s_desc;
    TextView health_t_desc;
    LinearLayout f_layout;
    LinearLayout s_layout;
    LinearLayout t_layout;

    BannerView bannerView;
    BannerView bannerView2;
    /**
     * Held as a field so onDestroyView can cancel the same request that initData started.
     */
    Call<HomeModal> call;

    /**
     * Takes no arguments and sets none, so every instance starts empty and loads its data itself.
     */
    public static HomeFragment getInstance() {
        HomeFragment instance = new HomeFragment();
        return instance;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void onResume() {
        // Only builds a manager when none exists. A manager already made by initPlay, or one
        // surviving from before, is left running.
        if(autoPlayManager == null){
            autoPlayManager = new AutoPlayManager(indicatorView);
            //设置广播消息
            autoPlayManager.setBroadcastEnable(true);
            //循环广播
            autoPlayManager.loop();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pauses playback and drops the reference, so the null check in onResume or initPlay
        // creates a new one next time.
        if(autoPlayManager != null){
            autoPlayManager.goPause();
            autoPlayManager = null;
        }
        super.onPause();
    }

    @Override
    protected void initView() {
        indicatorView = (NetWorkImageIndicatorView) context.findViewById(R.id.auto_play);
        ad_content = (FrameLayout) context.findViewById(R.id.ad_content);
        ad_content2 = (FrameLayout) context.findViewById(R.id.ad_content2);
        can_eat_layout = (RelativeLayout) context.findViewById(R.id.can_eat_layout);
        can_do_layout = (RelativeLayout) context.findViewById(R.id.can_do_layout);
        can_use_layout = (RelativeLayout) context.findViewById(R.id.can_use_layout);
        can_wear_layout = (RelativeLayout) context.findViewById(R.id.can_wear_layout);

        eat_img = (LabelImageView) context.findViewById(R.id.eat_img);
        do_img =  (ImageView) context.findViewById(R.id.do_img);
        use_img =  (ImageView) context.findViewById(R.id.use_img);

        we_read = (TextView) context.findViewById(R.id.we_read);
        // Each text view takes one of three dimension resources (sub_text_size for headings,
        // sub_mtext_size for titles and descriptions, tip_text_size for small counters and stage
        // labels) through the inherited helper.
        setAdapterTextSize(we_read,R.dimen.sub_text_size);
        ca_do =  (TextView) context.findViewById(R.id.ca_do);
        setAdapterTextSize(ca_do,R.dimen.sub_mtext_size);
        ca_eat =  (TextView) context.findViewById(R.id.ca_eat);
        setAdapterTextSize(ca_eat,R.dimen.sub_mtext_size);
        ca_use =  (TextView) context.findViewById(R.id.ca_use);
        setAdapterTextSize(ca_use,R.dimen.sub_mtext_size);
        ca_wear =  (TextView) context.findViewById(R.id.ca_wear);
        setAdapterTextSize(ca_wear,R.dimen.sub_mtext_size);
        eat_title =  (TextView) context.findViewById(R.id.eat_title);
        setAdapterTextSize(eat_title,R.dimen.sub_text_size);
        do_title = (TextView) context.findViewById(R.id.do_title);
        setAdapterTextSize(do_title,R.dimen.sub_mtext_size);
        use_title =  (TextView) context.findViewById(R.id.use_title);
        setAdapterTextSize(use_title,R.dimen.sub_mtext_size);
        eat_desc =  (TextView) context.findViewById(R.id.eat_desc);
        setAdapterTextSize(eat_desc,R.dimen.sub_mtext_size);
        do_click =  (TextView) context.findViewById(R.id.do_click);
        setAdapterTextSize(do_click,R.dimen.tip_text_size);
        use_click =  (TextView) context.findViewById(R.id.use_click);
        setAdapterTextSize(use_click,R.dimen.tip_text_size);
        babystage =  (TextView) context.findViewById(R.id.babystage);
        setAdapterTextSize(babystage,R.dimen.tip_text_size);
        gravidastage =  (TextView) context.findViewById(R.id.gravidastage);
        setAdapterTextSize(gravidastage,R.dimen.tip_text_size);
        puerperastage =  (TextView) context.findViewById(R.id.puerperastage);
        setAdapterTextSize(puerperastage,R.dimen.tip_text_size);
        lactationstage =  (TextView) context.findViewById(R.id.lactationstage);
        setAdapterTextSize(lactationstage,R.dimen.tip_text_size);
        health_recommond =  (TextView) context.findViewById(R.id.health_recommond);
        setAdapterTextSize(health_recommond,R.dimen.sub_text_size);
        health_f_title =  (TextView) context.findViewById(R.id.health_f_title);
        setAdapterTextSize(health_f_title,R.dimen.sub_text_size);
        health_s_title =  (TextView) context.findViewById(R.id.health_s_title);
        setAdapterTextSize(health_s_title,R.dimen.sub_text_size);
        health_t_title =  (TextView) context.findViewById(R.id.health_t_title);
        setAdapterTextSize(health_t_title,R.dimen.sub_text_size);
        health_f_img =  (ImageView) context.findViewById(R.id.health_f_img);
        health_s_img =  (ImageView) context.findViewById(R.id.health_s_img);
        health_t_img =  (ImageView) context.findViewById(R.id.health_t_img);
        health_f_showtimes = (TextView) context.findViewById(R.id.health_f_showtimes);
        setAdapterTextSize(health_f_showtimes,R.dimen.tip_text_size);
        health_s_showtimes = (TextView) context.findViewById(R.id.health_s_showtimes);
        setAdapterTextSize(health_s_showtimes,R.dimen.tip_text_size);
        health_t_showtimes = (TextView) context.findViewById(R.id.health_t_showtimes);
        setAdapterTextSize(health_t_showtimes,R.dimen.tip_text_size);
        health_f_desc = (TextView) context.findViewById(R.id.health_f_desc);
        setAdapterTextSize(health_f_desc,R.dimen.sub_mtext_size);
        health_s_desc = (TextView) context.findViewById(R.id.health_s_desc);
        setAdapterTextSize(health_s_desc,R.dimen.sub_mtext_size);
        health_t_desc = (TextView) context.findViewById(R.id.health_t_desc);
        setAdapterTextSize(health_t_desc,R.dimen.sub_mtext_size);

        eat_list_box = (LinearLayout) context.findViewById(R.id.eat_list_box);
        do_list_box = (LinearLayout) context.findViewById(R.id.do_list_box);
        use_list_box = (LinearLayout) context.findViewById(R.id.use_list_box);


        s_layout = (LinearLayout) context.findViewById(R.id.s_layout);
        f_layout = (LinearLayout) context.findViewById(R.id.f_layout);
        t_layout = (LinearLayout) context.findViewById(R.id.t_layout);

        // With ads off, no banner is created and the open counter is never read or advanced.
        if (YmjjApplication.showAd){
            bannerView = initBannerAd(ad_content, "YOUR_BANNER_POS_ID");
            // every fourth open shows the full screen ad
            int openTime = PreferencesUtils.getInt(context, "open_info_time",1);
            if (openTime%4==0){
                YmjjApplication.getFullScreenAd(context);
                PreferencesUtils.putInt(context, "open_info_time",1);
            } else{
                PreferencesUtils.putInt(context, "open_info_time",openTime+1);
            }
        }
    }

    @Override
    protected void initData() {
        // Listeners are attached before any data arrives. A tap on a list box before the reply
        // fills its tag finds a null tag in onClick and does nothing.
        can_do_layout.setOnClickListener(this);
        can_eat_layout.setOnClickListener(this);
        can_use_layout.setOnClickListener(this);
        can_wear_layout.setOnClickListener(this);

        use_list_box.setOnClickListener(this);
        do_list_box.setOnClickListener(this);
        eat_list_box.setOnClickListener(this);

        Retrofit retrofit = YmjjApplication.getRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        // The request runs asynchronously through enqueue. Both callbacks below are delivered
        // after initData returns.
        call = apiService.homedata();
        call.enqueue(new Callback<HomeModal>() {
            @Override
            public void onResponse(Call<HomeModal> call, Response<HomeModal> response) {
                HomeModal homeModal = response.body();
                // error responses carry no body
                if (homeModal == null) {
                    onFailure(call, null);
                    return;
                }
                // All three sections are filled from the same payload in one pass, so they never
                // show data from different replies.
                initPlay(homeModal.getFood());
                initClick(homeModal.getClick());
                initNews(homeModal.getNews());
            }

            @Override
            public void onFailure(Call<HomeModal> call, Throwable t) {
                // A call cancelled in onDestroyView is no failure to show.
                if (call.isCanceled()) {
                    return;
                }
                // Uses the root view kept from onCreateView, so the message shows over this
                // fragment's layout.
                Snackbar.make(view,"加载失败", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    private void initPlay(final List<NewsBaseModal> list){
        // The layout is rebuilt from the list on every reply, but show and the autoplay start run
        // only while the indicator is not yet visible.
        indicatorView.setupLayout(list);
        if(!indicatorView.isShow){
            indicatorView.show();

            // A manager may already exist, made by onResume before the reply arrived. In that case
            // it is told to resume looping rather than replaced.
            if(autoPlayManager == null){
                autoPlayManager = new AutoPlayManager(indicatorView);

                //设置广播消息
                autoPlayManager.setBroadcastEnable(true);

                //循环广播
                autoPlayManager.loop();
            }else{
                autoPlayManager.goLoop();
            }
        }

        //事件监听
        indicatorView.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {
            @Override
            public void OnItemClick(View view, int position) {
                // The position indexes the same list handed to setupLayout, so each slider page
                // maps to the entry it was built from.
                NewsBaseModal nbm = list.get(position);
                Intent intent = new Intent();
                intent.setClass(context, CookInfoActivity.class);
                intent.putExtra("cookid", nbm.getId());
                startActivity(intent);
            }
        });
    }

    private void initClick(HomeCanModal homeCanModal){
        // Each of the three sub-models is dereferenced directly, so this method expects the
        // payload to carry all of them.
        HomeEatModal eatModal = homeCanModal.getCaneat();
        Glide.with(context).load("http://media.example/" + eatModal.getPicurl()).into(eat_img);
        eat_title.setText(eatModal.getTitle());
        eat_desc.setText(eatModal.getGravidadesc());
        // R.string.app_name is only used as a unique tag key. onClick reads the model back with
        // the same key.
        eat_list_box.setTag(R.string.app_name,eatModal);

        // Enum valueOf needs the stage string to match a constant name exactly, or it throws
        // IllegalArgumentException. The bounds set next are required because setCompoundDrawables
        // draws with the bounds as given, and a drawable without bounds has zero size.
        Drawable babyDrawable = ContextCompat.getDrawable(context, EatEnum.Eat.valueOf(eatModal.getBabystage()).getDrawid());
        babyDrawable.setBounds(0, 0, babyDrawable.getMinimumWidth(), babyDrawable.getMinimumHeight());
        babystage.setCompoundDrawables(babyDrawable, null, null, null);

        Drawable gravidaDrawable = ContextCompat.getDrawable(context, EatEnum.Eat.valueOf(eatModal.getGravidastage()).getDrawid());
        gravidaDrawable.setBounds(0, 0, gravidaDrawable.getMinimumWidth(), gravidaDrawable.getMinimumHeight());
        gravidastage.setCompoundDrawables(gravidaDrawable, null, null, null);

        Drawable puerperaDrawable = ContextCompat.getDrawable(context, EatEnum.Eat.valueOf(eatModal.getPuerperastage()).getDrawid());
        puerperaDrawable.setBounds(0, 0, puerperaDrawable.getMinimumWidth(), puerperaDrawable.getMinimumHeight());
        puerperastage.setCompoundDrawables(puerperaDrawable, null, null, null);

        Drawable lactationDrawable = ContextCompat.getDrawable(context, EatEnum.Eat.valueOf(eatModal.getLactationstage()).getDrawid());
        lactationDrawable.setBounds(0, 0, lactationDrawable.getMinimumWidth(), lactationDrawable.getMinimumHeight());
        lactationstage.setCompoundDrawables(lactationDrawable, null, null, null);

        HomeEatModal doModal = homeCanModal.getCando();
        do_list_box.setTag(R.string.app_name,doModal);
        // The leading space separates the title from whatever sits just before it in the layout.
        do_title.setText(" " + doModal.getTitle());
        Glide.with(context).load("http://media.example/" + doModal.getPicurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(do_img);
        // The raw count is shown as a plain number here. The news rows below wrap their counts in
        // a format string instead.
        do_click.setText(String.valueOf(doModal.getShowtimes()));

        HomeEatModal useModal = homeCanModal.getCanuse();
        use_list_box.setTag(R.string.app_name,useModal);
        use_title.setText(" " + useModal.getTitle());
        Glide.with(context).load("http://media.example/" + useModal.getPicurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(use_img);
        use_click.setText(String.valueOf(useModal.getShowtimes()));
    }

    private void initNews(List<NewsBaseModal> list){
        // With fewer than three items, nothing is filled and the rows get neither tag nor click
        // listener, so they stay inert. Items beyond the third are ignored.
        if (list.size()>=3){
            NewsBaseModal fModal = list.get(0);
            NewsBaseModal sModal = list.get(1);
            NewsBaseModal tModal = list.get(2);
            // Listeners for the news rows are attached only here, once the row has a model in its
            // tag.
            f_layout.setTag(R.string.app_name,fModal);
            f_layout.setOnClickListener(this);
            s_layout.setTag(R.string.app_name,sModal);
            s_layout.setOnClickListener(this);
            t_layout.setTag(R.string.app_name,tModal);
            t_layout.setOnClickListener(this);

            Glide.with(context).load("http://media.example/" + fModal.getPicurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(health_f_img);
            health_f_title.setText(fModal.getTitle());
            // The click_num string resource supplies the format, with the item's show count as its
            // one argument.
            health_f_showtimes.setText(String.format(getResources().getString(R.string.click_num),fModal.getShowtimes()));
            health_f_desc.setText(fModal.getDescription());
            Glide.with(context).load("http://media.example/" + sModal.getPicurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(health_s_img);
            health_s_title.setText(sModal.getTitle());
            health_s_showtimes.setText(String.format(getResources().getString(R.string.click_num),sModal.getShowtimes()));
            health_s_desc.setText(sModal.getDescription());
            Glide.with(context).load("http://media.example/" + tModal.getPicurl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(health_t_img);
            health_t_title.setText(tModal.getTitle());
            health_t_showtimes.setText(String.format(getResources().getString(R.string.click_num),tModal.getShowtimes()));
            health_t_desc.setText(tModal.getDescription());
        }
    }

    @Override
    public void onClick(View v) {
        // All registered views come through this single dispatch. The four category tiles open
        // their list screens directly, and the other cases need a tag model first.
        switch (v.getId()){
            case R.id.can_eat_layout:
                turnToActivity(EatActivity.class);
                break;
            case R.id.can_use_layout:
                turnToActivity(UseActivity.class);
                break;
            case R.id.can_do_layout:
                turnToActivity(DoActivity.class);
                break;
            case R.id.can_wear_layout:
                turnToActivity(WearActivity.class);
                break;
            case R.id.eat_list_box:
                // The null check covers a tap that lands before the home reply has set the tag.
                HomeEatModal eat = (HomeEatModal) eat_list_box.getTag(R.string.app_name);
                if (eat != null) {
                    Intent eat_intent = new Intent();
                    eat_intent.setClass(context, EatInfoActivity.class);
                    eat_intent.putExtra("id", eat.getId());
                    startActivity(eat_intent);
                }
                break;
            // The do and use boxes open the same detail screen as the eat box, passing the model's
            // id under the same "id" key.
            case R.id.do_list_box:
                HomeEatModal domodal = (HomeEatModal) do_list_box.getTag(R.string.app_name);
                if (domodal != null) {
                    Intent do_intent = new Intent();
                    do_intent.setClass(context, EatInfoActivity.class);
                    do_intent.putExtra("id", domodal.getId());
                    startActivity(do_intent);
                }
                break;
            case R.id.use_list_box:
                HomeEatModal use = (HomeEatModal) use_list_box.getTag(R.string.app_name);
                if (use != null) {
                    Intent use_intent = new Intent();
                    use_intent.setClass(context, EatInfoActivity.class);
                    use_intent.putExtra("id", use.getId());
                    startActivity(use_intent);
                }
                break;

            // The news rows pass the item's id under the "news" key to the news detail screen.
            case R.id.f_layout:
                NewsBaseModal nbm_f = (NewsBaseModal) f_layout.getTag(R.string.app_name);
                if (nbm_f!=null){
                    Intent f_intent = new Intent();
                    f_intent.setClass(context, NewsInfoActivity.class);
                    f_intent.putExtra("news", nbm_f.getId());
                    startActivity(f_intent);
                }
                break;
            case R.id.s_layout:
                NewsBaseModal nbm_s = (NewsBaseModal) s_layout.getTag(R.string.app_name);
                if (nbm_s!=null){
                    Intent s_intent = new Intent();
                    s_intent.setClass(context, NewsInfoActivity.class);
                    s_intent.putExtra("news", nbm_s.getId());
                    startActivity(s_intent);
                }
                break;
            case R.id.t_layout:
                NewsBaseModal nbm_t = (NewsBaseModal) t_layout.getTag(R.string.app_name);
                if (nbm_t!=null){
                    Intent t_intent = new Intent();
                    t_intent.setClass(context, NewsInfoActivity.class);
                    t_intent.putExtra("news", nbm_t.getId());
                    startActivity(t_intent);
                }
                break;
            default:break;
        }
    }

    @Override
    public void onDestroyView() {
        // The answer must not reach a view that is gone; initData asks again for a new one.
        call.cancel();
        // Each banner is destroyed only if it was created, since initView builds one only when ads
        // are enabled.
        if (bannerView!=null){
            bannerView.destroy();
        }
        if (bannerView2!=null){
            bannerView2.destroy();
        }
        super.onDestroyView();
    }
}
