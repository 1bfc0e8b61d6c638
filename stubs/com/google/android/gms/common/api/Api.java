package com.google.android.gms.common.api;

/**
 * Stand-in for Play services' API descriptor (Api): its name, the builder of its client and that client's key.
 * play-services-base serves it, but also its own GoogleSignInOptions, which is not the one the app calls.
 */
public final class Api {
    public final String name;
    public final Object clientBuilder;
    public final ClientKey clientKey;

    public Api(String name, Object clientBuilder, ClientKey clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    /** The identity of one API's client. */
    public static final class ClientKey {
    }
}
