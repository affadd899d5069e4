package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Gives a value class its name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface NamedAs {
    /**
     * Runtime retention keeps the name readable by reflection while the app runs.
     */
    String name();
}
