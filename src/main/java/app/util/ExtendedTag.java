/*
 * Extends Tag without adding members, so every ExtendedTag is also a Tag.
 */
package app.util;

public interface ExtendedTag extends Tag{

}
