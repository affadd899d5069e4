package app.core;

/** An icon's description for a long press: its name in its pack, with the pack when verbose. */
public final class DebugFormatter {
    private DebugFormatter() {
    }

    public static StringBuilder format(IconLoader.Info info, boolean verbose) {
        StringBuilder text = new StringBuilder(info.name);
        // Verbose gives "name (package)"; the same builder is returned either way.
        return verbose ? text.append(" (").append(info.packageName).append(')') : text;
    }
}
