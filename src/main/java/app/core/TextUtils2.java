package app.core;

/** The last step of a data class's toString: appends a value and a closing character, and returns the text. */
public final class TextUtils2 {
    private TextUtils2() {
    }

    /**
     * Changes the builder in place; the returned text ends with value and then end.
     */
    public static String append(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /**
     * This and the three methods below all do exactly what append does.
     */
    public static String appendAndFinish(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendLast(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String appendWithSuffix(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }

    public static String concat(StringBuilder builder, Object value, char end) {
        return append(builder, value, end);
    }
}
