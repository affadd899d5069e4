package app.core;

import org.koin.core.parameter.ParametersHolder;

/** The parameters a lookup passes to a definition (Koin's ParametersHolder). */
public final class CreationParams {
    /**
     * Held as given; this class adds no checks.
     */
    public final ParametersHolder values;

    public CreationParams(ParametersHolder values) {
        this.values = values;
    }
}
