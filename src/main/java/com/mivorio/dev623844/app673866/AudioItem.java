/*
 * A parcelable type with no state: writing adds nothing to the parcel and reading builds a fresh
 * empty item.
 */
package com.mivorio.dev623844.app673866;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {

        @Override
        public final AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        @Override
        public final AudioItem[] newArray(int i) {
            return new AudioItem[i];
        }
    };

    /**
     * Private, so new instances come only from CREATOR.
     */
    private AudioItem() {}

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
    }

}
