/*
 * Returns a new Object array of the given length with every slot null.
 */
package app.factory;

public abstract class ArrayFactory {
    public static Object[] newArray(int length) {
        return new Object[length];
    }
}
