/*
 * Lets an item cross a Parcel without any content: writeToParcel writes nothing and CREATOR reads
 * nothing back, so both sides stay in step and each read returns a new empty item.
 */
package com.mivorio.dev518376.app526601;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item the audio service plays, as it comes in a broadcast.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            // Gives arrays of the requested size for item lists unparcelled together.
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
