package app.core;

/** What kind of thing a launcher item shows. */
public enum ItemType {
    DEFAULT,
    AppWidget,
    /** An options-sheet entry shown less prominently. */
    SECONDARY
}
