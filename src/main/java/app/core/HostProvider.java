/*
 * A one-method interface through which implementers expose their DataHost.
 */
package app.core;

public interface HostProvider {
    DataHost getHost();
}
