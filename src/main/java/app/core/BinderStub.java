/*
 * Base Binder that registers itself under the descriptor given to the constructor and sends
 * incoming calls to handleTransaction, which declines every call unless a subclass overrides it.
 */
package app.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
    public boolean handleTransaction(int i, Parcel parcel, Parcel parcel2) {
        return false;
    }

    public BinderStub(String str) {
        attachInterface(this, str);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above the last user transaction code are left to Binder itself
        if (i <= 16777215) {
            // enforceInterface throws when the caller's interface token differs from the attached
            // descriptor, so mismatched callers never reach handleTransaction.
            parcel.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(i, parcel, parcel2, i2)) {
            return true;
        }
        return handleTransaction(i, parcel, parcel2);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
