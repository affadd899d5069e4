package app.core;

/** A searchable item: its key, its normalized text and what it stands for (an app's activity). */
public final class Item {
    public final Object key;
    /**
     * Already normalized, so matching compares against it as it is.
     */
    public final String text;
    public final Object target;

    public Item(Object key, String text, Object target) {
        this.key = key;
        this.text = text;
        this.target = target;
    }
}
