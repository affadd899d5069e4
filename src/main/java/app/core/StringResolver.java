/*
 * Declares a lookup that maps a string key to a ResolvedString.
 */
package app.core;

public interface StringResolver {

    ResolvedString resolve(String key);

}
