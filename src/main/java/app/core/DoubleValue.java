/*
 * A mutable, serializable holder for one double, whose toString gives String.valueOf of the value.
 */
package app.core;

import java.io.Serializable;

public final class DoubleValue implements Serializable {
    public double value;

    @Override
    public final String toString() {
        String text = String.valueOf(this.value);
        return text;
    }

}
