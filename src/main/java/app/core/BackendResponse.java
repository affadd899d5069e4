package app.core;

public final class BackendResponse extends ResponseBase
{
    private final int status;
    private final long nextRequestWaitMillis;

    public BackendResponse(final int status, final long nextRequestWaitMillis) {
        // A status of 0 is rejected as the null value, so every instance holds a set status.
        if (status == 0) {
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

        // Equality accepts any ResponseBase, comparing status and wait time through its getters.
        if (object instanceof ResponseBase) {
            final ResponseBase result = (ResponseBase)object;

            return StatusUtils.sameStatus(this.status, result.getStatus())
                && this.nextRequestWaitMillis == result.getNextRequestWaitMillis();
        }

        return false;
    }

    @Override
    public int hashCode() {
        final long nextRequestWaitMillis = this.nextRequestWaitMillis;
        // Status hash is mixed with the 1000003 multiplier, then the long wait is folded into an
        // int by XOR of its high and low halves.
        return (StatusUtils.hashStatus(this.status) ^ 1000003)
            * 1000003
            ^ (int)(nextRequestWaitMillis ^ nextRequestWaitMillis >>> 32);
    }

    @Override
    public long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        // Status is printed through ResponseStatus.describe rather than as a raw int.
        return new StringBuilder(100)
            .append("BackendResponse{")
            .append("status=")
            .append(ResponseStatus.describe(this.status))
            .append(", nextRequestWaitMillis=")
            .append(this.nextRequestWaitMillis)
            .append("}")
            .toString();
    }
}
