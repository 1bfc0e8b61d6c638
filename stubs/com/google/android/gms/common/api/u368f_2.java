package com.google.android.gms.common.api;

/** Stand-in for Play services' API descriptor (Api): its name, the builder of its client and that client's key. */
public final class u368f_2 {
    public final String name;
    public final Object clientBuilder;
    public final uba4_2 clientKey;

    public u368f_2(String name, Object clientBuilder, uba4_2 clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
