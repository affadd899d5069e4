package app.core;

/** Asks a page's controller to show its page; animate says whether the change is animated. */
public final class ShowAction {
    public final ItemController controller;
    public final boolean animate;

    public ShowAction(ItemController controller, boolean animate) {
        this.controller = controller;
        this.animate = animate;
    }
}
