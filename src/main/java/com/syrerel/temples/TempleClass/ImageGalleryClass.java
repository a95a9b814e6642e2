package com.syrerel.temples.TempleClass;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One gallery image of a temple. TempleClass and StateTempleClass write it as a typed list, so
 * writeToParcel and the Parcel constructor keep the order tid, id, p_url.
 */
public class ImageGalleryClass implements Parcelable {
    String tid, id, p_url;

    public ImageGalleryClass(String tid, String id, String p_url) {
        this.tid = tid;
        this.id = id;
        this.p_url = p_url;
    }

    public ImageGalleryClass(Parcel in) {
        this.tid = in.readString();
        this.id = in.readString();
        this.p_url = in.readString();
    }

    public String getTid() {
        return tid;
    }

    public String getId() {
        return id;
    }

    public String getP_url() {
        return p_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(id);
        dest.writeString(p_url);
    }

    public static final Parcelable.Creator<ImageGalleryClass> CREATOR = new Parcelable.Creator<ImageGalleryClass>() {

        @Override
        public ImageGalleryClass[] newArray(int size) {
            return new ImageGalleryClass[size];
        }

        @Override
        public ImageGalleryClass createFromParcel(Parcel source) {
            return new ImageGalleryClass(source);
        }
    };
}
