package auth.workaccount;

import com.google.android.gms.common.api.u368f_2;
import com.google.android.gms.common.api.uba4_2;
import com.google.android.gms.internal.auth.zzal;

public abstract class WorkAccount {
	public static final u368f_2 API = new u368f_2("WorkAccount.API", new WorkAccountClientBuilder(0), new uba4_2());

	static {
		new zzal();
	}
}
