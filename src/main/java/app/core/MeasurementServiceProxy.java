package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

/**
 * Binder client for the interface named below. Each method's write order and transaction code must
 * match what the remote service reads, or it will decode the wrong fields.
 */
public final class MeasurementServiceProxy extends ServiceProxy
        implements MeasurementService {
    /**
     * The descriptor string names the remote interface and has to equal the service's own name for
     * it.
     */
    public MeasurementServiceProxy(IBinder binder) { super(binder, "com.google.android.gms.measurement.internal.IMeasurementService"); }

    @Override
    public final List getUserProperties(String str, String str2, String str3, boolean z) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(null);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        // Booleans are sent as an int, 1 or 0, so the service has to read this slot as an int.
        obtainParcel.writeInt(z ? 1 : 0);
        Parcel reply = transact(obtainParcel, 15);
        // The list is built before the reply is recycled. createTypedArrayList returns null if the
        // service wrote a null list, so callers must handle null.
        ArrayList<UserAttribute> createTypedArrayList = reply.createTypedArrayList(UserAttribute.CREATOR);
        // The reply goes back to the Parcel pool here, so it must not be read again after this.
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List getUserPropertiesWithCallback(String str, String str2, boolean z, Callback callback) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ClassLoader classLoader = ParcelHelper.CLASS_LOADER;
        obtainParcel.writeInt(z ? 1 : 0);
        // The callback is written after the boolean. Swapping these would shift every field the
        // service reads.
        ParcelHelper.writeParcelable(obtainParcel, callback);
        Parcel reply = transact(obtainParcel, 14);
        ArrayList<UserAttribute> createTypedArrayList = reply.createTypedArrayList(UserAttribute.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, Callback callback) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, bundle);
        ParcelHelper.writeParcelable(obtainParcel, callback);
        // This call reads no reply. Any result has to travel through the callback written above.
        transactNoReply(obtainParcel, 19);
    }

    @Override
    public final void setConditionalUserProperty(UserAttribute userAttribute, Callback callback) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, userAttribute);
        ParcelHelper.writeParcelable(obtainParcel, callback);
        transactNoReply(obtainParcel, 2);
    }

    @Override
    public final void getAppInstanceId(Callback callback) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, callback);
        transactNoReply(obtainParcel, 6);
    }

    @Override
    public final void logEvent(EventParcel eventParcel, Callback callback) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, eventParcel);
        ParcelHelper.writeParcelable(obtainParcel, callback);
        transactNoReply(obtainParcel, 1);
    }

    @Override
    public final void resetAnalyticsData(Callback callback) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, callback);
        transactNoReply(obtainParcel, 18);
    }

    @Override
    public final String getCurrentScreenName(Callback callback) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, callback);
        Parcel reply = transact(obtainParcel, 11);
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void getGmpAppId(Callback callback) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, callback);
        transactNoReply(obtainParcel, 4);
    }

    @Override
    public final byte[] getEventBytes(EventParcel eventParcel, String str) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, eventParcel);
        obtainParcel.writeString(str);
        Parcel reply = transact(obtainParcel, 9);
        // createByteArray returns null when the service wrote a null array, so callers must handle
        // null.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void setConsent(ConditionalUserProperty conditionalUserProperty, Callback callback) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, conditionalUserProperty);
        ParcelHelper.writeParcelable(obtainParcel, callback);
        transactNoReply(obtainParcel, 12);
    }

    @Override
    public final List getConditionalUserPropertiesForApp(String str, String str2, Callback callback) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        ParcelHelper.writeParcelable(obtainParcel, callback);
        Parcel reply = transact(obtainParcel, 16);
        ArrayList<ConditionalUserProperty> createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setSessionTimeout(long j, String str, String str2, String str3) {
        Parcel obtainParcel = obtainParcel();
        // The long comes first and the three strings follow. This order is part of the wire format
        // for code 10.
        obtainParcel.writeLong(j);
        obtainParcel.writeString(str);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        transactNoReply(obtainParcel, 10);
    }

    @Override
    public final void getSessionId(Callback callback) {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, callback);
        transactNoReply(obtainParcel, 20);
    }

    @Override
    public final List getConditionalUserPropertiesInApp(String str, String str2, String str3) {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(null);
        obtainParcel.writeString(str2);
        obtainParcel.writeString(str3);
        Parcel reply = transact(obtainParcel, 17);
        ArrayList<ConditionalUserProperty> createTypedArrayList = reply.createTypedArrayList(ConditionalUserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }
}
