/*
 * Abstract base over zzb, constructed with null; subclasses supply the IWorkAccountService
 * behaviour.
 */
package auth.workaccount;

import com.google.android.gms.internal.auth.zzb;

public abstract class WorkAccountServiceStub extends zzb implements IWorkAccountService {
	public static final int DEFAULT_FLAGS = 0;

	protected WorkAccountServiceStub() {
		super(null);
	}
}
