package app.core;

/** The home list's rows from the top: header, media card, widget, tutorial cards, then app rows. */
public enum SortOrder {
    HEADER,
    MEDIA,
    WIDGET,
    TUTORIAL,
    APPS;

    /**
     * Any view type not listed, including 0 and negatives, sorts among the apps; 2, 3 and 5 all
     * rank as the header.
     */
    public static SortOrder of(int viewType) {
        switch (viewType) {
            case 2:
            case 3:
            case 5:
                return HEADER;
            case 6:
                return MEDIA;
            case 7:
                return WIDGET;
            case 10:
                return TUTORIAL;
            default:
                return APPS;
        }
    }
}
