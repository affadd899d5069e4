/*
 * Holds an inclusive int range; both ends match, so (2, 5) contains 2 and 5 but not 6.
 */
package app.core;

/** A closed range of ints. */
public final class SizePair {
    public final int first;
    public final int last;

    public SizePair(int first, int last) {
        this.first = first;
        this.last = last;
    }

    public boolean contains(int value) {
        return value >= first && value <= last;
    }
}
