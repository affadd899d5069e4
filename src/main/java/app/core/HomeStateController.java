package app.core;

/** Holds the home screen's mode; search is opened and closed through it. */
public class HomeStateController {
    public HomeMode homeMode = HomeMode.HOME;

    public HomeMode getHomeMode() {
        return homeMode;
    }

    public void openSearch() {
        homeMode = HomeMode.SEARCH;
    }

    public void closeSearch() {
        homeMode = HomeMode.HOME;
    }
}
