package app.core;

/** Holds the home screen's mode; search is opened and closed through it. */
public class HomeStateController {
    public HomeMode homeMode = HomeMode.HOME;
    /** True while the home screen changes between states; popups don't open then. */
    public boolean isBusy;
    /** The app drawer, which shows its search page when search opens. */
    public b.DrawerPages searchOpener;

    public HomeMode getHomeMode() {
        return homeMode;
    }

    /**
     * The mode changes even when no drawer is attached; with searchOpener null, only homeMode
     * records the search.
     */
    public void openSearch() {
        homeMode = HomeMode.SEARCH;
        if (searchOpener != null) {
            searchOpener.openSearch();
        }
    }

    public void closeSearch() {
        homeMode = HomeMode.HOME;
        if (searchOpener != null) {
            searchOpener.closeSearch();
        }
    }
}
