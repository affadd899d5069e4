package app.core;

/** Builds the {@link CalculatorProvider} that ServiceModule binds. */
public final class CalculatorProviderFactory implements Definition {
    /**
     * One shared, stateless factory; each create builds a new CalculatorProvider.
     */
    public static final CalculatorProviderFactory INSTANCE = new CalculatorProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new CalculatorProvider();
    }
}
