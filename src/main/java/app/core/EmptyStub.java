/*
 * Declares a final class with no declared members, so it cannot be extended.
 */
package app.core;

public final class EmptyStub {}
