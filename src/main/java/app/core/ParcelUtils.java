/*
 * Static helpers for Parcel data: reading a nullable Parcelable behind an int flag, writing an
 * optional interface as its binder, and checking that no unread bytes remain.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtils {
    public static final int NULL_PARCEL_FLAG = 0;

    public static Parcelable readParcelable(final Parcel parcel,
                                            final Parcelable.Creator obj) {
        // A flag of 0 yields null and reads nothing further; any other value, such as 1, lets the
        // creator read the object from the bytes after the flag.
        return parcel.readInt() == NULL_PARCEL_FLAG ? null :
                (Parcelable) obj.createFromParcel(parcel);
    }

    public static void writeStrongInterface(final Parcel parcel, final IInterface iInterface) {
        // A null interface is written as a null binder, so a reader must expect null.
        if (iInterface == null) parcel.writeStrongBinder(null);
        else parcel.writeStrongBinder(iInterface.asBinder());
    }

    /**
     * Meant for after all fields are read; four leftover bytes, for example, throw with the
     * message ending in unread size: 4.
     */
    public static void enforceFullyConsumed(final Parcel parcel) {
        final int avail;
        if ((avail = parcel.dataAvail()) > 0)
            throw new BadParcelableException(
                    "Parcel data not fully consumed, unread size: " + avail);
    }

    static {
        ParcelUtils.class.getClassLoader();
    }
}
