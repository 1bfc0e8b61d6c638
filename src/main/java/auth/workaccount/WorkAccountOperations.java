/*
 * Binder operations that add an Account and switch the work authenticator on or off.
 */
package auth.workaccount;

import android.accounts.Account;
import android.os.IInterface;

public interface WorkAccountOperations extends IInterface {
	void addAccount(Account account);
	void setWorkAuthenticatorEnabled(boolean flag);
}
