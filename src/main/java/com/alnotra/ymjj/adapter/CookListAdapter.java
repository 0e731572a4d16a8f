/*
 * Binds a list of cook items into RecyclerView rows that show an image, a title, an effect text
 * and a flow of tag chips. Each holder receives the adapter's type string when it is created. On a
 * click, the holder posts a CookItemClickEvent with the row's layout position and that type on the
 * default EventBus, which gives subscribers an index into the list.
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
import com.alnotra.ymjj.event.CookItemClickEvent;
import com.alnotra.ymjj.model.CookBaseModal;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 烹饪列表适配器
 */
public class CookListAdapter extends RecyclerView.Adapter<CookListAdapter.CookListViewHolder>{
    private Context context;
    /**
     * Held by reference, not copied, so after the owner changes the list a notify call is needed
     * before the rows update.
     */
    private List<CookBaseModal> itemList;
    private String type;
    public CookListAdapter(Context context, List<CookBaseModal> itemList, String type) {
        this.context = context;
        this.itemList = itemList;
        this.type = type;
    }
    @Override
    public CookListAdapter.CookListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_cook_item, parent, false);
        // type is handed to the holder here because the click listener is built only once, in the
        // holder constructor.
        CookListAdapter.CookListViewHolder viewHolder = new CookListViewHolder(view, type);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CookListAdapter.CookListViewHolder holder, int position) {
        CookBaseModal cookBaseModal = itemList.get(position);
        // The image address is IMG_URL followed by the item's picurl; DiskCacheStrategy.ALL keeps
        // both the downloaded image and the resized one on disk.
        Glide.with(context)
                .load(YmjjApplication.IMG_URL + cookBaseModal.getPicurl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.cook_img);
        holder.title.setText(cookBaseModal.getTitle());
        holder.effect.setText(cookBaseModal.getEffect());
        String[] tags = cookBaseModal.getTagArray();
        // When getTagArray returns null, the tags of the item a recycled holder showed before are
        // removed.
        if(tags != null) {
            // A new TagAdapter is set on each bind, so the flow layout rebuilds its chips for this
            // item; each chip is inflated from view_tag_item and scaled to tip_mtext_size.
            holder.tag_layout.setAdapter(new TagAdapter<String>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView view = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.view_tag_item, parent, false);
                    YmjjApplication.setAdapterTextSize(view, R.dimen.tip_mtext_size);
                    view.setText(s);
                    return view;
                }
            });
        } else {
            holder.tag_layout.removeAllViews();
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class CookListViewHolder extends RecyclerView.ViewHolder {
        ImageView cook_img;
        TextView title;
        TextView effect;
        TagFlowLayout tag_layout;
        /**
         * Text sizes are set once here rather than on each bind, since they do not depend on the
         * item.
         */
        public CookListViewHolder(View itemView, final String type) {
            super(itemView);
            cook_img = (ImageView) itemView.findViewById(R.id.cook_img);
            title = (TextView) itemView.findViewById(R.id.title);
            YmjjApplication.setAdapterTextSize(title, R.dimen.sub_btext_size);
            effect = (TextView) itemView.findViewById(R.id.effect);
            YmjjApplication.setAdapterTextSize(effect, R.dimen.sub_mtext_size);
            tag_layout = (TagFlowLayout) itemView.findViewById(R.id.tag_layout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLayoutPosition is read at click time, so the index matches the row as it
                    // is laid out now, even after the holder has been reused.
                    CookItemClickEvent itemClickEvent =
                            new CookItemClickEvent(getLayoutPosition(), type);
                    EventBus.getDefault().post(itemClickEvent);
                }
            });
        }
    }
}
