package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.view.View;

import dralalio.launcher.ui.HomeActivity;

/**
 * Static helpers for settings checks, restarting, sharing and sending intents.
 */
public final class IntentUtils {

    public static final IntentUtils instance = new IntentUtils();

    // ------------------------------------------------------------------ //
    //  Public API
    // ------------------------------------------------------------------ //

    /**
     * Returns true if [service] is listed in the [settingsKey] secure setting,
     * either in its full or in its short flattened component form.
     */
    public static boolean isServiceEnabled(
            final Context context,
            final Class service,
            final String settingsKey) {

        final String settingValue = Settings.Secure.getString(
                context.getContentResolver(), settingsKey);

        // A missing setting means nothing is enabled.
        if (settingValue == null) return false;

        final ComponentName cn = new ComponentName(context, service);
        // Both forms are checked because the setting may store either the full or the short
        // flattened component name.
        return StringExtensions.contains(settingValue, cn.flattenToString(),      false)
            || StringExtensions.contains(settingValue, cn.flattenToShortString(), false);
    }

    public static void markExternal(Intent intent, boolean external) {
        // Started from outside an activity's task: it gets a task of its own.
        if (external) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }

    /**
     * Schedules {@link HomeActivity} to start shortly and exits the process;
     * reports a failure when no {@link AlarmManager} is available.
     */
    public static void restartApp(final Context context) {
        final AlarmManager alarmManager =
                ServiceLocator.getSystemService(context, AlarmManager.class);
        if (alarmManager == null) {
            Toasts.showUnavailable(context);
            return;
        }

        // 335544320 is FLAG_IMMUTABLE | FLAG_CANCEL_CURRENT; 268435456 is FLAG_CANCEL_CURRENT
        // alone.
        final int flags      = FeatureFlags.useImmutableFlags ? 335544320 : 268435456;
        final PendingIntent pi = PendingIntent.getActivity(
                context,
                15476,
                new Intent(context, HomeActivity.class),
                flags);

        // The alarm fires 100 ms later, after exit, to relaunch HomeActivity.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pi);
        System.exit(0);
        // System.exit does not return; the throw only satisfies the compiler's flow analysis.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    /**
     * Returns true if the Intent's [name] extra is null, or an instance of [clazz].
     */
    public static boolean hasExtraOfType(
            final Intent intent,
            final String name,
            final Class clazz) {
        final Parcelable parcelable = intent.getParcelableExtra(name);
        // A missing extra counts as matching the type.
        return parcelable == null || clazz.isInstance(parcelable);
    }

    /**
     * Opens a chooser to share plain [text] under the given [subject] title.
     */
    public static void shareText(
            final Context receiver,
            final String text,
            final String subject) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TITLE, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT,  text);

        final Intent chooser = Intent.createChooser(shareIntent, subject);
        // NEW_TASK | CLEAR_TASK, then TASK_ON_HOME
        chooser.addFlags(268468224);
        // 16384 is FLAG_ACTIVITY_TASK_ON_HOME.
        chooser.addFlags(16384);
        chooser.setSourceBounds(null);

        final Bundle options = ActivityOptionsHelper.makeOptions(null);
        // Falls back to default launch options when none are built without a view.
        final Bundle startOptions = options != null ? options : ActivityOptionsHelper.makeDefaultOptions(receiver);

        // A missing share target and any other start failure are reported separately rather than
        // thrown.
        try {
            receiver.startActivity(chooser, startOptions);
        } catch (ActivityNotFoundException e) {
            Toasts.showNotFound(receiver);
        } catch (Exception e) {
            Toasts.showError(receiver, e);
        }
    }

    /**
     * Starts a chooser for the given intent.
     *
     * @param intent       The action Intent to start.
     * @param options      The options Bundle to pass to startActivity.
     * @param defaultsMask When {@code defaultsMask & 4} is set, the default launch options
     *                     replace [options]; {@code defaultsMask & 8} is passed on to
     *                     {@link IntentOptions#apply}.
     */
    public static void startChooser(
            final IntentUtils utils,
            final Context receiver,
            final Intent intent,
            Bundle options,
            final int defaultsMask) {

        if ((defaultsMask & 4) != 0) {
            // Bit 4 replaces the caller's options completely.
            options = ActivityOptionsHelper.makeDefaultOptions(receiver);
        }
        final boolean optionFlag = (defaultsMask & 8) != 0;

        try {
            final Intent chooser = Intent.createChooser(intent, null);
            IntentOptions.apply(chooser, optionFlag);
            // Only ActivityNotFoundException is caught; other failures reach the caller.
            receiver.startActivity(chooser, options);
        } catch (ActivityNotFoundException e) {
            Toasts.showUnavailable(receiver);
        }
    }

    /**
     * Sends the PendingIntent, optionally with activity options built from [view].
     *
     * @return true if the PendingIntent was successfully sent.
     */
    public static boolean sendPendingIntent(
            final Context receiver,
            final View view,
            final PendingIntent pendingIntent,
            final Intent intent) {

        // Null means nothing to send and is reported as not sent.
        if (pendingIntent == null) return false;

        try {
            if (FeatureFlags.useSenderOptions) {
                final Bundle options = ActivityOptionsHelper.makeOptions(view);
                PendingSender.send(pendingIntent, receiver, intent, options);
            } else {
                pendingIntent.send();
            }
            return true;
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent yields false instead of throwing.
            return false;
        }
    }
}
