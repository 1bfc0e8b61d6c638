package com.google.android.gms.common.api;

/** Stand-in for Play services' client key (Api.ClientKey): the identity of one API's client. */
public final class uba4_2 {
}
