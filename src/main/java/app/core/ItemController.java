package app.core;

/** The controller of one home page ({@link PackageIdentifier}): the actions queued for it. */
public class ItemController {
    public final PackageIdentifier page;
    /**
     * One queue per controller, made with it and never replaced.
     */
    public final ActionQueue actionQueue = new ActionQueue();

    public ItemController(PackageIdentifier page) {
        this.page = page;
    }
}
