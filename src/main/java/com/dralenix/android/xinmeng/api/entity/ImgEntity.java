/*
 * Describes one image for the preview library by its URL and its on-screen bounds. It can be
 * written to an Android Parcel and rebuilt from one, so it can pass between components.
 */
package com.dralenix.android.xinmeng.api.entity;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

public class ImgEntity implements IThumbViewInfo {

    private String url;

    private Rect mBounds;


    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setmBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }

    public ImgEntity() {
    }

    //当前内容可以直接使用默认值
    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The url is written first and the bounds second. The Parcel constructor reads them back
        // in this same order, so the two methods must change together.
        dest.writeString(this.url);
        dest.writeParcelable(this.mBounds, flags);
    }

    protected ImgEntity(Parcel in) {
        this.url = in.readString();
        // Rect's class loader is passed so the bounds come back as a Rect. If a null was written,
        // it reads back as null.
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Creator<ImgEntity> CREATOR = new Creator<ImgEntity>() {
        @Override
        public ImgEntity createFromParcel(Parcel source) {
            return new ImgEntity(source);
        }

        @Override
        public ImgEntity[] newArray(int size) {
            return new ImgEntity[size];
        }
    };
}
