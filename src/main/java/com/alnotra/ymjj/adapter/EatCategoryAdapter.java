/*
 * Feeds eat categories into an AdapterView, one row per item, each with its local drawable and
 * title. Rows are reused through a view holder kept in the view's tag. A click posts an
 * EatCategoryClickEvent with the category's id and title on the default EventBus.
 */
package com.alnotra.ymjj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotra.ymjj.R;
import com.alnotra.ymjj.YmjjApplication;
import com.alnotra.ymjj.event.EatCategoryClickEvent;
import com.alnotra.ymjj.model.EatCategoryModal;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EatCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<EatCategoryModal> itemList;
    public EatCategoryAdapter(Context context, List<EatCategoryModal> itemList) {
        this.context = context;
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the category's own id, not its position; with the list from getLocalEatCategory,
        // position 0 gives 8.
        return itemList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EatCategoryViewHolder eatCategoryViewHolder;
        // A row is inflated only when there is no view to recycle, and the holder stored as its
        // tag saves the findViewById calls on later reuse.
        if(convertView == null){
            eatCategoryViewHolder = new EatCategoryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_eat_item,null);
            eatCategoryViewHolder.eat_img = (ImageView) convertView.findViewById(R.id.eat_img);
            eatCategoryViewHolder.eat_title = (TextView) convertView.findViewById(R.id.eat_title);
            YmjjApplication.setAdapterTextSize(eatCategoryViewHolder.eat_title,R.dimen.sub_text_size);
            convertView.setTag(eatCategoryViewHolder);
        } else {
            eatCategoryViewHolder = (EatCategoryViewHolder) convertView.getTag();
        }
        final EatCategoryModal eatCategory = itemList.get(position);
        eatCategoryViewHolder.eat_title.setText(eatCategory.getTitle());
        eatCategoryViewHolder.eat_img.setImageResource(eatCategory.getResid());
        // The listener is replaced on every call because a recycled row must capture the category
        // now at this position, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EatCategoryClickEvent event = new EatCategoryClickEvent(eatCategory.getId(), eatCategory.getTitle());
                EventBus.getDefault().post(event);
            }
        });
        return convertView;
    }

    static class EatCategoryViewHolder {
        ImageView eat_img;
        TextView eat_title;
    }
}
