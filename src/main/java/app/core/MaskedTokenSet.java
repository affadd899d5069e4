package app.core;

import java.util.HashSet;

/** A set of package tokens (package name, user serial), one per package and user. */
public final class MaskedTokenSet extends HashSet<MaskedToken> {
}
