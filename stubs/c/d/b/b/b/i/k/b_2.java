// Stand-in for Play services' SafeParcel parse exception c.d.b.b.b.i.k.b_2.
package c.d.b.b.b.i.k;

import android.os.Parcel;

public class b_2 extends RuntimeException {

    public b_2(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
