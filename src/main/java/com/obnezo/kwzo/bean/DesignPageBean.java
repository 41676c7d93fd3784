/*
 * Carries one design picture's category tag, title, URL and id. It implements Parcelable so that
 * lists of these objects can pass between screens in Intents. CREATOR rebuilds each object through
 * the parcel constructor, which reads the four strings in the order writeToParcel writes them.
 */
package com.obnezo.kwzo.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A design picture of the project: its category ("0".."3") as tag, title, URL and id.
 * Passed between the drawing screens as a Parcelable list ("pics").
 */
public class DesignPageBean implements Parcelable {

    private String pic_tag;
    private String pic_name;
    private String pic_url;
    private String pic_id;

    public DesignPageBean(String category, String title, String pictureUrl, String pictureId) {
        this.pic_tag = category;
        this.pic_name = title;
        this.pic_url = pictureUrl;
        this.pic_id = pictureId;
    }

    protected DesignPageBean(Parcel in) {
        // Java evaluates arguments left to right, so the reads match the write order tag, name,
        // url, id. Reordering either side would silently swap fields.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public static final Creator<DesignPageBean> CREATOR = new Creator<DesignPageBean>() {
        @Override
        public DesignPageBean createFromParcel(Parcel in) {
            return new DesignPageBean(in);
        }

        @Override
        public DesignPageBean[] newArray(int size) {
            return new DesignPageBean[size];
        }
    };

    public String getPic_tag() {
        return pic_tag;
    }

    public String getPic_name() {
        return pic_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPic_id() {
        return pic_id;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no special contents flag is set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic_tag);
        dest.writeString(pic_name);
        dest.writeString(pic_url);
        dest.writeString(pic_id);
    }
}
