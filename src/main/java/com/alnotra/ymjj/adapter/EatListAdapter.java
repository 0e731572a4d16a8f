/*
 * Shows home eat items in a RecyclerView: each row gets a network image, a title, a nick and four
 * stage labels whose left icon depends on the item's stage values. Each stage value is mapped
 * through EatEnum.Eat.valueOf to a constant whose getDrawid names the drawable. A click posts an
 * EatItemClickEvent holding only the layout position on the default EventBus.
 */
package com.alnotra.ymjj.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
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
import com.alnotra.ymjj.event.EatItemClickEvent;
import com.alnotra.ymjj.model.EatEnum;
import com.alnotra.ymjj.model.HomeEatModal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EatListAdapter extends RecyclerView.Adapter<EatListAdapter.EatListViewHolder> {
    List<HomeEatModal> itemList = new ArrayList<>();
    private Context context;
    public EatListAdapter(Context context, List<HomeEatModal> itemList) {
        this.context = context;
        // The list passed in replaces the empty list from the field declaration and is kept by
        // reference.
        this.itemList = itemList;
    }

    @Override
    public EatListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.view_eat_list, parent, false);
        EatListViewHolder holder = new EatListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(EatListViewHolder holder, int position) {
        HomeEatModal eatModal = itemList.get(position);
        Glide.with(context)
                .load(YmjjApplication.IMG_URL + eatModal.getPicurl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.eat_img);
        holder.eat_title.setText(eatModal.getTitle());
        holder.eat_nick.setText(eatModal.getNick());

        // The stage value picks an Eat constant through valueOf, and that constant's getDrawid
        // picks the drawable; the three stages below follow the same steps.
        Drawable babyDrawable = ContextCompat.getDrawable(context, EatEnum.Eat.valueOf(eatModal.getBabystage()).getDrawid());
        // Bounds are needed because setCompoundDrawables draws with the drawable's current bounds
        // rather than its intrinsic size; here they are its minimum width and height.
        babyDrawable.setBounds(0, 0, babyDrawable.getMinimumWidth(), babyDrawable.getMinimumHeight()); //设置边界
        // Passing null for the top, right and bottom slots also clears any icon there, since the
        // call sets all four sides at once.
        holder.babystage.setCompoundDrawables(babyDrawable, null, null, null);  //画在左边

        Drawable gravidaDrawable = ContextCompat.getDrawable(context, EatEnum.Eat.valueOf(eatModal.getGravidastage()).getDrawid());
        gravidaDrawable.setBounds(0, 0, gravidaDrawable.getMinimumWidth(), gravidaDrawable.getMinimumHeight()); //设置边界
        holder.gravidastage.setCompoundDrawables(gravidaDrawable, null, null, null);  //画在左边

        Drawable puerperaDrawable = ContextCompat.getDrawable(context, EatEnum.Eat.valueOf(eatModal.getPuerperastage()).getDrawid());
        puerperaDrawable.setBounds(0, 0, puerperaDrawable.getMinimumWidth(), puerperaDrawable.getMinimumHeight()); //设置边界
        holder.puerperastage.setCompoundDrawables(puerperaDrawable, null, null, null);  //画在左边

        Drawable lactationDrawable = ContextCompat.getDrawable(context, EatEnum.Eat.valueOf(eatModal.getLactationstage()).getDrawid());
        lactationDrawable.setBounds(0, 0, lactationDrawable.getMinimumWidth(), lactationDrawable.getMinimumHeight()); //设置边界
        holder.lactationstage.setCompoundDrawables(lactationDrawable, null, null, null);  //画在左边
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public static class EatListViewHolder extends RecyclerView.ViewHolder {
        public ImageView eat_img;
        public TextView eat_title;
        public TextView eat_nick;
        public TextView gravidastage;
        public TextView puerperastage;
        public TextView lactationstage;
        public TextView babystage;
        public EatListViewHolder(View itemView) {
            super(itemView);
            eat_img = (ImageView) itemView.findViewById(R.id.eat_img);
            eat_title = (TextView) itemView.findViewById(R.id.eat_title);
            // Sizes are set once per holder: the title at sub_text_size, and the nick and the four
            // stage labels at sub_mtext_size.
            YmjjApplication.setAdapterTextSize(eat_title, R.dimen.sub_text_size);
            eat_nick = (TextView) itemView.findViewById(R.id.eat_nick);
            YmjjApplication.setAdapterTextSize(eat_nick, R.dimen.sub_mtext_size);
            gravidastage = (TextView) itemView.findViewById(R.id.gravidastage);
            YmjjApplication.setAdapterTextSize(gravidastage, R.dimen.sub_mtext_size);
            puerperastage = (TextView) itemView.findViewById(R.id.puerperastage);
            YmjjApplication.setAdapterTextSize(puerperastage, R.dimen.sub_mtext_size);
            lactationstage = (TextView) itemView.findViewById(R.id.lactationstage);
            YmjjApplication.setAdapterTextSize(lactationstage, R.dimen.sub_mtext_size);
            babystage = (TextView) itemView.findViewById(R.id.babystage);
            YmjjApplication.setAdapterTextSize(babystage, R.dimen.sub_mtext_size);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the position is sent, with no type string, unlike the cook and news
                    // lists, so a subscriber gets just the index.
                    EatItemClickEvent itemClickEvent =
                            new EatItemClickEvent(getLayoutPosition());
                    EventBus.getDefault().post(itemClickEvent);
                }
            });
        }
    }
}
