/*
 * Holds a title and content pair that can travel in a Parcel or an Intent.
 */
package com.ss.union.login.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnounceInfo implements Parcelable {
    public String title;
    public String content;

    public AnnounceInfo(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnnounceInfo> CREATOR = new Creator<AnnounceInfo>() {
        @Override
        public AnnounceInfo createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes. Java evaluates arguments left to right, so
            // the first readString fills title and the second fills content.
            return new AnnounceInfo(in.readString(), in.readString());
        }

        @Override
        public AnnounceInfo[] newArray(int size) {
            return new AnnounceInfo[size];
        }
    };
}
