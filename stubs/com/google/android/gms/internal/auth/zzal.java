package com.google.android.gms.internal.auth;

/** Stand-in for Play services' work-account API implementation (see zza); WorkAccount only creates it. */
public final class zzal {
}
