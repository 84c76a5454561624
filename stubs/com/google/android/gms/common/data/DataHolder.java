// Stand-in for Google Play services' data buffer holder.
package com.google.android.gms.common.data;

public class DataHolder {
    public void close() {
    }
}
