package com.google.android.gms.internal.auth;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play services' binder proxy base (the served play-services-auth-base has it, but brings
 * play-services-base, whose GoogleSignInOptions is not the one the app calls): the remote binder and
 * the interface it speaks.
 */
public class zza implements IInterface {
    private final IBinder remote;
    public final String descriptor;

    protected zza(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
