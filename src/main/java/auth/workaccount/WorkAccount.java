/*
 * Holds the static Api handle named WorkAccount.API, built from a WorkAccountClientBuilder and a
 * new client key.
 */
package auth.workaccount;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzal;

public abstract class WorkAccount {
	public static final Api API = new Api("WorkAccount.API", new WorkAccountClientBuilder(0), new Api.ClientKey());

	static {
		// Class loading also constructs a zzal instance and keeps no reference to it.
		new zzal();
	}
}
