/*
 * Holds what the header calendar uses: the permission gate, preferences and agenda state. Through
 * its Companion, it builds the intent that opens the calendar app at the present moment.
 */
package app.core;

import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.CalendarContract;

/** What the header's calendar needs: permissions, preferences and the agenda state. */
public class LauncherHost {
    public static final Companion Companion = new Companion();
    public final PermissionGate permissionRequester;
    public final SharedPreferences prefs;
    public final AgendaState calendarState;

    public LauncherHost(PermissionGate permissionRequester, SharedPreferences prefs, AgendaState calendarState) {
        this.permissionRequester = permissionRequester;
        this.prefs = prefs;
        this.calendarState = calendarState;
    }

    public static final class Companion {
        /** Opens the calendar app at the current time. */
        public Intent getIntent(Companion companion) {
            // Builds the calendar provider's time URI; appending the current epoch milliseconds
            // makes the calendar open at now.
            Uri.Builder uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time");
            ContentUris.appendId(uri, System.currentTimeMillis());
            return new Intent(Intent.ACTION_VIEW, uri.build());
        }
    }
}
