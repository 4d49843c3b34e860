/*
 * Client-side binder proxy for the card service. Each call obtains a request parcel and a reply
 * parcel, writes the interface token and arguments, and makes a synchronous transact with a fixed
 * transaction code. It rethrows any remote exception via readException, unmarshals the reply, and
 * recycles both parcels in finally even when the call fails.
 */
package cardwidget.client;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class CardServiceProxy
implements CardService {
    public final IBinder remote;

    public CardServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    public IBinder asBinder() {
        return this.remote;
    }

    /**
     * Uses transaction 11. The reply starts with an int; 0 means the service has no card for
     * widgetId, and the method returns null.
     */
    public CardInfo queryCardInfo(int widgetId)
    throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.taltato.cardservice.ICardWidgetService");
            parcel.writeInt(widgetId);
            this.remote.transact(11, parcel, parcel2, 0);
            parcel2.readException();
            CardInfo cardInfo = (CardInfo)(parcel2.readInt() != 0 ? ((Parcelable.Creator)CardInfo.CREATOR).createFromParcel(parcel2) : null);
            return cardInfo;
        } finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }

    /**
     * Uses transaction 16. It writes 1 as a non-null marker before the ComponentName, so
     * componentName must not be null.
     */
    public int[] getAppWidgetIds(ComponentName componentName)
    throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.taltato.cardservice.ICardWidgetService");
            parcel.writeInt(1);
            componentName.writeToParcel(parcel, 0);
            this.remote.transact(16, parcel, parcel2, 0);
            parcel2.readException();
            int[] intArray = parcel2.createIntArray();
            return intArray;
        } finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }

    /**
     * Uses transaction 10; a leading 0 in the reply means no extras, and the method returns null.
     */
    public Bundle queryCardExtras(int widgetId)
    throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("com.taltato.cardservice.ICardWidgetService");
            parcel.writeInt(widgetId);
            this.remote.transact(10, parcel, parcel2, 0);
            parcel2.readException();
            Bundle bundle = (Bundle)(parcel2.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel2));
            return bundle;
        } finally {
            parcel2.recycle();
            parcel.recycle();
        }
    }
}
