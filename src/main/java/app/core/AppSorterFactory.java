package app.core;

/** Builds the {@link AppSorter} that ServiceModule binds. */
public final class AppSorterFactory implements Definition {
    /**
     * One shared, stateless factory; each create call builds a new AppSorter.
     */
    public static final AppSorterFactory INSTANCE = new AppSorterFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new AppSorter();
    }
}
