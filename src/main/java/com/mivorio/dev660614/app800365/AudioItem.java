/*
 * A Parcelable with no fields: writeToParcel writes nothing, and the creator builds each item
 * empty without reading the parcel.
 */
package com.mivorio.dev660614.app800365;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item a paused-audio broadcast carries.
 */
final class AudioItem implements Parcelable {

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            // Reads nothing, which matches the empty writeToParcel.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // It holds no file descriptors, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
