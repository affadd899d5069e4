package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Parcelable wrapper around a single Status value.
 */
public final class StatusResult extends ParcelableBase implements StatusHolder {
    public static final Parcelable.Creator<StatusResult> CREATOR;
    public final Status status;

    static {
        Status status = Status.Wozu6ztit8lNNHQgAzfW;
        new StatusResult(status);
        CREATOR = new StatusResultCreator();
    }

    public StatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the status as field 1 inside a length-prefixed header so readers can skip unknown
        // fields.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.status, i);
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }
}
