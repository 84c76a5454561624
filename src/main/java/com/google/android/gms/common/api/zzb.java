/*
 * Wraps a DataHolder given at construction: zzn passes it with the listener to the subclass's zza,
 * and zzmw closes it unless it is null.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.data.DataHolder;

public abstract class zzb<L> implements zzi.zzb<L> {
    private final DataHolder zzWu;

    public zzb(DataHolder dataHolder) {
        this.zzWu = dataHolder;
    }

    public abstract void zza(L listener, DataHolder dataHolder);

    @Override
    public void zzmw() {
        if (this.zzWu != null) {
            this.zzWu.close();
        }
    }

    @Override
    public final void zzn(L listener) {
        zza(listener, this.zzWu);
    }
}
