package ninja.sesame.lib.bridge.v1;

import android.content.Intent;

/** Stand-in for the Sesame bridge library's shortcut action: a category ("sms", "email", "call"…) and its intent. */
public class ShortcutAction {
    public final String category;
    public final Intent intent;

    public ShortcutAction(String category, Intent intent) {
        this.category = category;
        this.intent = intent;
    }
}
