package app.core;

/** Why an item is offered as a search hint: pinned (1), recently used (4), or suggested (6). */
public final class SearchHintType {
    /**
     * The codes are not consecutive.
     */
    public static final int PINNED = 1;
    public static final int RECENT = 4;
    public static final int SUGGESTED = 6;

    private SearchHintType() {
    }

    public static String nameOf(int type) {
        switch (type) {
            case PINNED:
                return "PINNED";
            case RECENT:
                return "RECENT";
            case SUGGESTED:
                return "SUGGESTED";
            default:
                // Any other code is named with its number: 2 gives "UNKNOWN(2)".
                return "UNKNOWN(" + type + ")";
        }
    }
}
