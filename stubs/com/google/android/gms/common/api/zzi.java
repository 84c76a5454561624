// Stand-in for a Google Play services internal listener holder.
package com.google.android.gms.common.api;

public interface zzi {
    interface zzb<L> {
        void zzn(L listener);

        void zzmw();
    }
}
