/*
 * Binder interface for the work account service; it declares no methods of its own.
 */
package auth.workaccount;

import android.os.IInterface;

public interface IWorkAccountService extends IInterface {
}
