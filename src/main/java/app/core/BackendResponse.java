/*
 * Immutable value that pairs a delivery status with a wait time in milliseconds and can stand
 * wherever the library's BackendResponse type is expected. The constructor rejects a null status.
 * equals matches any library BackendResponse by reading its getters. hashCode mixes the status
 * hash with the folded 64-bit wait.
 */
package app.core;

public final class BackendResponse extends com.google.android.datatransport.runtime.backends.BackendResponse
{
    private final Status status;
    private final long nextRequestWaitMillis;

    public BackendResponse(final Status status, final long nextRequestWaitMillis) {
        // A null status is rejected, so every instance holds a set status.
        if (status == null) {
            throw new NullPointerException("Null status");
        }

        this.status = status;
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }


    @Override
    public boolean equals(final Object object) {
        if (object == this) {
            return true;
        }

        // Equality accepts any library BackendResponse, comparing status and wait time through its getters.
        if (object instanceof com.google.android.datatransport.runtime.backends.BackendResponse) {
            final com.google.android.datatransport.runtime.backends.BackendResponse result = (com.google.android.datatransport.runtime.backends.BackendResponse)object;

            return this.status.equals(result.getStatus())
                && this.nextRequestWaitMillis == result.getNextRequestWaitMillis();
        }

        return false;
    }

    @Override
    public int hashCode() {
        final long nextRequestWaitMillis = this.nextRequestWaitMillis;
        // The long wait is folded to an int by XOR of its high and low 32 bits, so a wait of 0
        // adds 0. For example, a zero wait hashes to (status hash ^ 1000003) * 1000003.
        return (this.status.hashCode() ^ 1000003)
            * 1000003
            ^ (int)(nextRequestWaitMillis ^ nextRequestWaitMillis >>> 32);
    }

    @Override
    public long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public Status getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        // Status is printed by its enum name.
        return new StringBuilder(100)
            .append("BackendResponse{")
            .append("status=")
            .append(this.status)
            .append(", nextRequestWaitMillis=")
            .append(this.nextRequestWaitMillis)
            .append("}")
            .toString();
    }
}
