package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds the params through the Parcel constructor, in its field order.
 */
final class PayIntentParamsCreator implements Parcelable.Creator<PayIntentParams> {
    @Override
    public final PayIntentParams createFromParcel(Parcel source) {
        // The Parcel must be read in the same order the params wrote it.
        return new PayIntentParams(source);
    }

    @Override
    public final PayIntentParams[] newArray(int size) {
        // Slots start null and are filled when an array is read.
        return new PayIntentParams[size];
    }
}
