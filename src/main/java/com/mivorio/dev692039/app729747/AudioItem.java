/*
 * Parcelable audio item that carries no data. Writing adds nothing to the parcel, and the creator
 * returns a fresh empty item without reading any bytes, so every item round-trips unchanged.
 */
package com.mivorio.dev692039.app729747;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a player broadcast hands over.
 */
public final class AudioItem implements Parcelable {

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags stay 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
