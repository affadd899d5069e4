/*
 * Marker interface that declares no members beyond those of Resettable.
 */
package app.core;

public interface Backend extends Resettable {
}
