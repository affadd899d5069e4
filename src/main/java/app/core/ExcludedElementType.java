package app.core;

/** The section of items that get no section header. */
public final class ExcludedElementType implements ElementType {
    /**
     * The only instance, as the constructor is private, so == compares it.
     */
    public static final ExcludedElementType INSTANCE = new ExcludedElementType();

    private ExcludedElementType() {
    }

    @Override
    public String toString() {
        return "Excluded";
    }
}
