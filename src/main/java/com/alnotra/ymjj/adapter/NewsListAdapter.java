/*
 * Binds news items to RecyclerView rows with an image, a title, a view count and a store count.
 * The type string given to the adapter goes to each holder. The holder's click listener posts a
 * NewsItemClickEvent with the row's layout position and that type on the default EventBus.
 */
package com.alnotra.ymjj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.event.NewsItemClickEvent;
import com.alnotra.ymjj.model.NewsModal;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻列表适配器
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsListViewHolder>{
    private Context context;
    private List<NewsModal> itemList;
    private String type;

    public NewsListAdapter(Context context, List<NewsModal> itemList, String type) {
        this.context = context;
        this.itemList = itemList;
        this.type = type;
    }
    @Override
    public NewsListAdapter.NewsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_news_small_item, parent, false);
        // Rows come from view_news_small_item, and type is bound into the holder once, since
        // onBindViewHolder never touches the listener.
        NewsListAdapter.NewsListViewHolder viewHolder = new NewsListViewHolder(view, type);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final NewsListViewHolder holder, int position) {
        NewsModal newsModal = itemList.get(position);
        // The image address is IMG_URL with picurl appended unchanged, cached on disk both as
        // downloaded and as resized.
        Glide.with(context)
                .load(YmjjApplication.IMG_URL + newsModal.getPicurl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.news_img);
        holder.news_title.setText(newsModal.getTitle());
        // The counts go through String.valueOf because an int passed straight to setText would be
        // looked up as a string resource id.
        holder.click.setText(String.valueOf(newsModal.getShowtimes()));
        holder.store.setText(String.valueOf(newsModal.getStorenum()));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class NewsListViewHolder extends RecyclerView.ViewHolder {
        ImageView news_img;
        TextView news_title;
        TextView click;
        TextView store;
        public NewsListViewHolder(View itemView, final String type) {
            super(itemView);
            news_img = (ImageView) itemView.findViewById(R.id.news_img);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            // The title uses sub_text_size and the two counts use tip_mtext_size; the sizes are
            // set here once per holder, not on each bind.
            YmjjApplication.setAdapterTextSize(news_title, R.dimen.sub_text_size);
            click = (TextView) itemView.findViewById(R.id.click);
            YmjjApplication.setAdapterTextSize(click, R.dimen.tip_mtext_size);
            store = (TextView) itemView.findViewById(R.id.store);
            YmjjApplication.setAdapterTextSize(store, R.dimen.tip_mtext_size);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is the value given to the adapter constructor, so it is the same for
                    // every row of this adapter; only the position differs.
                    NewsItemClickEvent itemClickEvent =
                            new NewsItemClickEvent(getLayoutPosition(), type);
                    EventBus.getDefault().post(itemClickEvent);
                }
            });
        }
    }
}
