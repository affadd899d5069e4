/*
 * Holds an integer constant that its static initializer sets to zero.
 */
package app.core;

import java.util.regex.Pattern;

public final class PlaceholderRegex {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        Pattern compile = Pattern.compile("\\$\\{(.*?)\\}");
    }
}
