/*
 * Rebuilds WebIntentParams objects from a Parcel and allocates typed WebIntentParams arrays, as
 * the Parcelable.Creator contract requires.
 */
package oms.mmc.web;

import android.os.Parcel;
import android.os.Parcelable;

final class WebIntentParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WebIntentParams(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WebIntentParams[size];
    }
}
