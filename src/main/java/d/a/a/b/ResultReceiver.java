/*
 * Carries a result-callback binder across a Parcel. Reading takes the incoming binder and wraps it
 * in the local implementation or a proxy. Writing creates a local stub when none is held and then
 * writes its binder. The mReceiver field is the state these two paths share.
 */
package d.a.a.b;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint({"BanParcelableUsage"})
public class ResultReceiver implements Parcelable {
   public static final Parcelable.Creator<ResultReceiver> CREATOR = new Parcelable.Creator<ResultReceiver>() {
      @Override
      public ResultReceiver createFromParcel(Parcel parcel) {
         return new ResultReceiver(parcel);
      }

      @Override
      public ResultReceiver[] newArray(int size) {
         return new ResultReceiver[size];
      }
   };
   // Null when the parcel held no binder; writeToParcel fills it in on the first write.
   public IResultReceiver mReceiver;

   public ResultReceiver(Parcel in) {
      IBinder binder = in.readStrongBinder();
      int ignored = IResultReceiver.Stub.a;
      IResultReceiver receiver;
      if (binder == null) {
         receiver = null;
      } else {
         // Use the local implementation if present, otherwise talk to the binder through a proxy.
         IInterface local = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
         receiver = local != null && local instanceof IResultReceiver ? (IResultReceiver) local : new IResultReceiver.Stub.Proxy(binder);
      }
      this.mReceiver = receiver;
   }

   public void a(int resultCode, Bundle resultData) {
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // Locking makes the creation check and the write one step, so concurrent writes share a
      // single stub instead of each creating its own.
      synchronized (this) {
         if (this.mReceiver == null) {
            this.mReceiver = new MyResultReceiver();
         }

         dest.writeStrongBinder(this.mReceiver.asBinder());
      }
   }

   // Local stub created only when a receiver with no binder is written; it adds no members.
   public class MyResultReceiver extends IResultReceiver.Stub {
   }
}
