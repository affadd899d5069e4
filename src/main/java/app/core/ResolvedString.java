package app.core;

/** What a {@link StringResolver} gives for a key (nothing reads it yet). */
public final class ResolvedString {
}
