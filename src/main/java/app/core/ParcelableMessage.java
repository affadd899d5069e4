package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable value with eight fields, written in a header-framed layout with numbered slots.
 */
public final class ParcelableMessage extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableMessage> CREATOR = new ParcelableMessageCreator();
    public final Bundle extras;
    public final boolean enabled;
    public final long endMillis;
    public final String source;
    public final long startMillis;

    public final String category;
    public final String tag;
    public final String title;

    public ParcelableMessage(long startMillis, long endMillis, boolean enabled, String title, String source, String category, Bundle extras, String tag) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.enabled = enabled;
        this.title = title;
        this.source = source;
        this.category = category;
        this.extras = extras;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header opened here must be closed by finishHeader after the last field, so that the
        // written size covers every slot.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // Slot numbers 1 to 8 identify each field for the reader; changing a number or reusing one
        // breaks parcels already written by other builds.
        ParcelWriter.writeLong(parcel, 1, this.startMillis);
        ParcelWriter.writeLong(parcel, 2, this.endMillis);
        ParcelWriter.writeBoolean(parcel, 3, this.enabled);
        ParcelWriter.writeString(parcel, 4, this.title);
        ParcelWriter.writeString(parcel, 5, this.source);
        ParcelWriter.writeString(parcel, 6, this.category);
        ParcelWriter.writeBundle(parcel, 7, this.extras);
        ParcelWriter.writeString(parcel, 8, this.tag);
        ParcelWriter.finishHeader(parcel, header);
    }
}
