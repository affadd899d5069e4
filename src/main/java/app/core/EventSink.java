/*
 * Single-method callback that accepts events of any type pushed to it.
 */
package app.core;

public interface EventSink {
	void push(Object event);
}
