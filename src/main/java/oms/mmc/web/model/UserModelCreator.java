/*
 * Parcelable creator that rebuilds a UserModel from a Parcel through UserModel's parcel
 * constructor and allocates typed UserModel arrays.
 */
package oms.mmc.web.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserModelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UserModel(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserModel[size];
    }
}
