package app.core;

/**
 * Launcher item whose priority is always 3, since the constructor sets the final field to that
 * value.
 */
public abstract class PrioritizedLauncherItem extends AbstractLauncherItem implements Prioritized<Object> {
    public final int priority;

    public PrioritizedLauncherItem(ItemInfo itemInfo) {
        super(itemInfo);
        this.priority = 3;
    }

    @Override
    public final int getPriority() {
        return this.priority;
    }

    @Override
    public final String toString() {
        // Falls back to a generic format while completion is still null.
        return completion == null ? ToStringHelper.format(this) : super.toString();
    }
}
