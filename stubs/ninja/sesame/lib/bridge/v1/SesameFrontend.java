package ninja.sesame.lib.bridge.v1;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Sesame bridge library (not served by any registry; the Sesame app is not on the
 * device). It answers from the shortcuts it was given with {@link #addShortcut}, newest first:
 * recents by package or component, and label searches.
 */
public final class SesameFrontend {
    public static final String PACKAGE = "ninja.sesame.app.edge";
    private static final List<SesameShortcut> shortcuts = new ArrayList<>();
    private static SesameInitOnComplete connection;
    private static int iteration;

    private SesameFrontend() {
    }

    /** Gives the bridge a shortcut, as the Sesame app would after indexing it. */
    public static synchronized void addShortcut(SesameShortcut shortcut) {
        shortcuts.add(0, shortcut);
    }

    public static synchronized void init(Context context, SesameInitOnComplete callback) {
        connection = callback;
        callback.onConnect();
    }

    public static synchronized void disconnect(Context context) {
        SesameInitOnComplete callback = connection;
        connection = null;
        if (callback != null) {
            callback.onDisconnect();
        }
    }

    /** True while connected and the Sesame app is installed. */
    public static synchronized boolean getIntegrationState(Context context) {
        if (connection == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static synchronized List<SesameShortcut> getRecentAppShortcuts(String packageName, boolean withActions, int limit) {
        List<SesameShortcut> found = new ArrayList<>();
        for (SesameShortcut s : shortcuts) {
            if (found.size() < limit && (packageName == null || packageName.equals(s.packageName))) {
                found.add(s);
            }
        }
        return found;
    }

    public static synchronized List<SesameShortcut> getRecentComponentShortcuts(ComponentName component, boolean withActions, int limit) {
        List<SesameShortcut> found = new ArrayList<>();
        for (SesameShortcut s : shortcuts) {
            if (found.size() < limit && component != null && component.flattenToString().equals(s.componentName)) {
                found.add(s);
            }
        }
        return found;
    }

    /** The app entries ("appComponent" shortcuts). */
    public static synchronized List<SesameShortcut> getRecentApps(int limit) {
        List<SesameShortcut> found = new ArrayList<>();
        for (SesameShortcut s : shortcuts) {
            if (found.size() < limit && "appComponent".equals(s.type)) {
                found.add(s);
            }
        }
        return found;
    }

    /** Shortcuts whose label contains the query (case-insensitive), at most {@code limit} when it is above 0. */
    public static SearchResults search(String query, int offset, int limit, boolean withActions,
                                       SuggestOnComplete listener, int suggestions) {
        SearchResults results;
        synchronized (SesameFrontend.class) {
            String term = query.toLowerCase(Locale.ROOT);
            List<SesameShortcut> found = new ArrayList<>();
            for (SesameShortcut s : shortcuts) {
                if (s.plainLabel != null && s.plainLabel.toLowerCase(Locale.ROOT).contains(term)
                        && (limit <= 0 || found.size() < limit)) {
                    found.add(s);
                }
            }
            results = new SearchResults(query, ++iteration, found.subList(Math.min(offset, found.size()), found.size()));
        }
        if (listener != null) {
            listener.onComplete(results);
        }
        return results;
    }

    /** A pinnable ShortcutInfo for a shortcut that has an intent. */
    public static ShortcutInfo getShortcutInfo(Context context, SesameShortcut shortcut) {
        if (shortcut.actions == null || shortcut.actions.isEmpty() || shortcut.actions.get(0).intent == null) {
            return null;
        }
        return new ShortcutInfo.Builder(context, shortcut.id).setShortLabel(shortcut.plainLabel)
                .setIntent(shortcut.actions.get(0).intent).build();
    }

    /** Runs the action's intent; false when it can't be started here. */
    public static boolean runAction(Context context, ShortcutAction action) {
        if (action == null || action.intent == null) {
            return false;
        }
        try {
            context.startActivity(new Intent(action.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Marks an intent as started on Sesame's behalf. */
    public static Intent addPackageAuth(Context context, Intent intent) {
        return intent.putExtra(PACKAGE + ".auth", context.getPackageName());
    }

    /** Opens Sesame's settings for one app. */
    public static Intent createAppConfigIntent(ComponentName component) {
        return new Intent("ninja.sesame.app.action.CONFIG").setPackage(PACKAGE)
                .putExtra("component", component == null ? null : component.flattenToString());
    }
}
