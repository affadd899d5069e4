package app.core;

/**
 * Item group that adds its items one after another rather than together.
 */
public final class DefaultLayoutItems extends LayoutItemGroup {
    public DefaultLayoutItems() {
        playTogether = false;
        addItem(new SectionItem(2));
        addItem(new DividerItem());
        addItem(new SectionItem(1));
    }
}
