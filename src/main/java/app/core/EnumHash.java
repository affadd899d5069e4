package app.core;

/** Hash of an enum value that is stored as its int. */
public final class EnumHash {
    private EnumHash() {
    }

    public static int hashOf(int value) {
        // Gives the int itself, so a stored value hashes like its boxed Integer.
        return Integer.hashCode(value);
    }
}
