/*
 * Rebuilds CropImageView.SavedState objects from a parcel and allocates typed arrays of them, so
 * Android can restore the crop view's saved state.
 */
package com.velviria.linghit.login.view.crop;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new CropImageView.SavedState(in, (byte)0);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is typed as SavedState rather than Object, so callers can cast the result to
        // SavedState[].
        return new CropImageView.SavedState[size];
    }
}
