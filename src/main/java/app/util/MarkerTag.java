/*
 * Declares no members and extends nothing, so implementing it adds no methods.
 */
package app.util;

public interface MarkerTag {

}
