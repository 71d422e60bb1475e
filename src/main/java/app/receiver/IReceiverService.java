/*
 * Client side of a one-method binder interface. asInterface returns the local implementation when
 * the binder lives in this process, and otherwise wraps the binder in Proxy. Proxy marshals a
 * Bundle into a transaction and reads back an int. The caller and the service must agree on the
 * descriptor string and on transaction code 1.
 */
package app.receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReceiverService extends IInterface {

    int handleBundle(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IReceiverService {
        public static IReceiverService asInterface(IBinder paramIBinder) {
            IReceiverService local;
            // queryLocalInterface finds an object only when the service was attached in this same
            // process under this descriptor; a remote binder yields null and falls through to
            // Proxy. paramIBinder must be non-null.
            IInterface localIInterface = paramIBinder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if ((localIInterface != null) && ((localIInterface instanceof IReceiverService))) {
                local = (IReceiverService) localIInterface;
            } else {
                local = new Proxy(paramIBinder);
            }
            return local;
        }

        public static final int RESULT_OK = 0;

        public static class Proxy implements IReceiverService {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int handleBundle(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The leading 1 tells the receiving side that a Bundle follows; bundle must be
                    // non-null or writeToParcel throws.
                    obtain.writeInt(1);
                    bundle.writeToParcel(obtain, 0);
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        int i = Stub.RESULT_OK;
                    }
                    // readException rethrows any exception the service wrote into the reply,
                    // before the int result is read.
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    // Both parcels come from a shared pool, so they are returned here even when
                    // transact or reading throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
