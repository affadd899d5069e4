package app.core;

/** The home page's tutorial cards. */
public enum TutorialType {
    /**
     * Cards are matched by type, so each constant has at most one queued card.
     */
    MOST_USED_EXPLANATION
}
