/*
 * Client-side proxy over a remote IBinder; it passes zza the service's full interface descriptor
 * string.
 */
package auth.workaccount;

import android.os.IBinder;

import com.google.android.gms.internal.auth.zza;

public final class WorkAccountServiceProxy extends zza implements IWorkAccountService {
    public WorkAccountServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.auth.account.IWorkAccountService");
    }
}
