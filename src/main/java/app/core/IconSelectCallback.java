/*
 * Passes each tapped icon to the consumer given at construction.
 */
package app.core;

import java.util.function.Consumer;

/** The picker's answer when an icon is tapped. */
public final class IconSelectCallback implements IconCallback<IconLoader, UnitResult> {
    private final Consumer<IconLoader> onSelect;

    public IconSelectCallback(Consumer<IconLoader> onSelect) {
        this.onSelect = onSelect;
    }

    @Override
    public UnitResult onIconClick(IconLoader icon) {
        onSelect.accept(icon);
        // Returns null, so callers get no UnitResult value.
        return null;
    }
}
