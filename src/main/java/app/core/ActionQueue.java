package app.core;

import java.util.ArrayDeque;

/** Actions waiting for a page's controller, in the order they were asked for. */
public final class ActionQueue {
    public final ArrayDeque<Object> pending = new ArrayDeque<>();

    public void enqueue(Object action) {
        // Appended at the tail, so the head is always the oldest request.
        pending.add(action);
    }
}
