package app.core;

/** Texts of operation results. */
public final class ResultText {
    private ResultText() {
    }

    public static String messageOf(OperationResult result) {
        // The message is returned as stored, unchanged.
        return result.message;
    }
}
