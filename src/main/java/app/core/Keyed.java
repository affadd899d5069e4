package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Gives a key class its name. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Keyed {
    /**
     * Runtime retention lets this name be read through reflection.
     */
    String name();
}
