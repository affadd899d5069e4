package app.core;

/** A matching item and where the query starts in its text. */
public final class Candidate {
    public final Item suggestion;
    /**
     * The index in the suggestion's text where the query starts; a lower index ranks first.
     */
    public final int position;
    public final String query;

    public Candidate(Item suggestion, int position, String query) {
        this.suggestion = suggestion;
        this.position = position;
        this.query = query;
    }
}
