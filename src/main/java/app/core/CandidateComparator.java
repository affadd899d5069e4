/*
 * Orders search candidates: one whose text equals its own query comes first, then the earlier
 * match position, then the text.
 */
package app.core;

import java.util.Comparator;

/** Exact matches first, then earlier match positions, then alphabetical text. */
public final class CandidateComparator implements Comparator<Candidate> {
    @Override
    public int compare(Candidate a, Candidate b) {
        boolean exactA = a.suggestion.text.equals(a.query);
        boolean exactB = b.suggestion.text.equals(b.query);
        if (exactA != exactB) {
            return exactA ? -1 : 1;
        }
        // Example: positions 0 and 3 give a negative result, so the match at the start wins.
        if (a.position != b.position) {
            return Integer.compare(a.position, b.position);
        }
        // Case-sensitive String order.
        return a.suggestion.text.compareTo(b.suggestion.text);
    }
}
