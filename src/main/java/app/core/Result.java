/*
 * Holds either a value or an error, and each constructor leaves the other field null.
 */
package app.core;

import java.util.Arrays;

public final class Result<V>
{
    public final V value;
    public final Throwable error;

    public Result(final V value) {
        this.value = value;
        this.error = null;
    }

    public Result(final Throwable error) {
        this.error = error;
        this.value = null;
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        else if (!(object instanceof Result)) {
            return false;
        }

        final Result<?> result = (Result<?>)object;

        // Equality holds when this value is non-null and equals the other's value, or when both
        // errors are non-null and their toString texts match.
        if (this.value != null && this.value.equals(result.value)) {
            return true;
        }
        else if (this.error != null && result.error != null) {
            return this.error.toString().equals(result.error.toString());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { this.value, this.error });
    }
}
