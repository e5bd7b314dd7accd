/*
 * Rebuilds MMCPayOnLineParams from a Parcel through its protected constructor, and makes typed
 * arrays, as Parcelable.Creator requires.
 */
package oms.mmc.pay;

import android.os.Parcel;
import android.os.Parcelable;

final class MMCPayOnLineParamsCreator implements Parcelable.Creator<MMCPayOnLineParams> {
    @Override
    public final MMCPayOnLineParams createFromParcel(Parcel source) {
        return new MMCPayOnLineParams(source);
    }

    @Override
    public final MMCPayOnLineParams[] newArray(int size) {
        return new MMCPayOnLineParams[size];
    }
}
