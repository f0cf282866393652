/*
 * Binder client interface that fetches an install-referrer Bundle from a remote service.
 * Stub.Proxy wraps the remote IBinder. getInstallReferrer writes the interface token and the
 * argument Bundle into a request Parcel, makes transaction 1, rethrows any remote exception, and
 * then reads back an optional Bundle.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import h7.a_2;
import h7.b_2;
import h7.c_2;

public interface InstallReferrerService
        extends IInterface {

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    abstract class Stub extends b_2 implements InstallReferrerService {

        public static final int transactionCode;

        static {
            transactionCode = 0;
        }

        public static final class Proxy extends a_2 implements InstallReferrerService {

            public Proxy(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                int i = c_2.a;
                // The leading 1 tells the reader that a Bundle follows. The argument must be
                // non-null, because writeToParcel is called on it unconditionally.
                obtain.writeInt(1);
                bundle.writeToParcel(obtain, 0);
                Parcel obtain2 = Parcel.obtain();
                try {
                    // Flags 0 makes a blocking two-way call. readException rethrows any exception
                    // the remote side wrote into the reply.
                    this.a.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } catch (RuntimeException e) {
                    // On a runtime exception the reply is recycled before rethrowing. On success
                    // it is kept, because it is still read below, while the request Parcel is
                    // recycled on every path.
                    obtain2.recycle();
                    throw e;
                } finally {
                    obtain.recycle();
                }
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                // A leading 0 in the reply means the service sent no Bundle, so null is returned.
                Bundle bundle2 = obtain2.readInt() == 0 ? null : (Bundle) creator.createFromParcel(obtain2);
                obtain2.recycle();
                return bundle2;
            }
        }
    }
}
