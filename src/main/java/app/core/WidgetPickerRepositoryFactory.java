/*
 * Builds a new, empty WidgetPickerRepository on each create call, and the holder and params it is
 * given go unused.
 */
package app.core;

/** Builds the {@link WidgetPickerRepository} that ServiceModule binds. */
public final class WidgetPickerRepositoryFactory implements Definition {
    public static final WidgetPickerRepositoryFactory INSTANCE = new WidgetPickerRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new WidgetPickerRepository();
    }
}
