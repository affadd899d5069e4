package app.core;

import ninja.sesame.lib.bridge.v1.SuggestOnComplete;

/** Told when a Sesame search has its results. */
public interface ShortcutListener extends SuggestOnComplete {
}
