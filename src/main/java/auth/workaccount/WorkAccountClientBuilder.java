/*
 * Holds one integer flags value that is fixed when the object is built.
 */
package auth.workaccount;

public final class WorkAccountClientBuilder {
	public final int flags;

	public WorkAccountClientBuilder(int flags) {
		this.flags = flags;
	}
}
