/*
 * Accepts a file when its name starts with the stored prefix; the directory argument is ignored.
 */
package app.core;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilenameFilter implements FilenameFilter {

    public final String prefix;

    public PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override
    public final boolean accept(File file, String str) {
        // A null name is rejected before startsWith is called.
        return str != null && str.startsWith(this.prefix);
    }
}
