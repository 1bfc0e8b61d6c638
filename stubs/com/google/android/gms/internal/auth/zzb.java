package com.google.android.gms.internal.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Stand-in for Play services' binder stub base (see zza): a Binder that is its own interface. */
public class zzb extends Binder implements IInterface {
    protected zzb(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
