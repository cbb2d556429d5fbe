/*
 * Wraps a video URL in a Parcelable so it can travel in Bundles and Intents, and adds a check for
 * the high-quality type code.
 */
package com.ss.union.game.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoModels {
    public static class VideoQuality implements Parcelable {
        public static final int TYPE_HQ = 2;

        public String url;

        public VideoQuality(String url) {
            this.url = url;
        }

        public static boolean isHqType(int type) {
            return type == TYPE_HQ;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // url is the only field written, and createFromParcel reads exactly one string back;
            // any added field must be written and read in the same order.
            dest.writeString(url);
        }

        public static final Creator<VideoQuality> CREATOR = new Creator<VideoQuality>() {
            @Override
            public VideoQuality createFromParcel(Parcel in) {
                return new VideoQuality(in.readString());
            }

            @Override
            public VideoQuality[] newArray(int size) {
                return new VideoQuality[size];
            }
        };
    }
}
