package app.core;

/** The start and end margins of a view, in pixels. */
public final class MarginPair {
    /**
     * first is the start margin, second the end margin.
     */
    public final int first;
    public final int second;

    public MarginPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
