/*
 * Moves a category's id and title through a Parcel: writeToParcel writes them and CREATOR reads
 * them back into a new event.
 */
package com.alnotra.ymjj.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the clicked category's id and title. It is Parcelable because it is handed on to
 * EatListActivity as an intent extra.
 */
public class EatCategoryClickEvent implements Parcelable {

    private int id;
    private String title;

    public EatCategoryClickEvent(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes before the string, and createFromParcel reads them in that same order;
        // changing one order without the other swaps or garbles the fields.
        dest.writeInt(id);
        dest.writeString(title);
    }

    public static final Creator<EatCategoryClickEvent> CREATOR = new Creator<EatCategoryClickEvent>() {
        @Override
        public EatCategoryClickEvent createFromParcel(Parcel source) {
            return new EatCategoryClickEvent(source.readInt(), source.readString());
        }

        @Override
        public EatCategoryClickEvent[] newArray(int size) {
            return new EatCategoryClickEvent[size];
        }
    };
}
