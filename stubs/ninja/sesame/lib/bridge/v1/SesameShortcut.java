package ninja.sesame.lib.bridge.v1;

import android.net.Uri;

import java.util.List;

/** Stand-in for the Sesame bridge library's shortcut record (the library isn't served): the fields callers read. */
public class SesameShortcut {
    public final String id;
    public final String type;
    public final String plainLabel;
    public final String packageName;
    public final String componentName;
    public final Uri iconUri;
    public final List<ShortcutAction> actions;

    public SesameShortcut(String id, String type, String plainLabel, String packageName, String componentName,
                          Uri iconUri, List<ShortcutAction> actions) {
        this.id = id;
        this.type = type;
        this.plainLabel = plainLabel;
        this.packageName = packageName;
        this.componentName = componentName;
        this.iconUri = iconUri;
        this.actions = actions;
    }
}
