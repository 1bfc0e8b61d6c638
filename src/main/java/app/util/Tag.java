/*
 * Memberless interface that serves as the supertype ExtendedTag extends.
 */
package app.util;

public interface Tag
{

}
