package app.core;

import android.os.Build;

/**
 * Bound in ServiceModule by {@link FeatureFlagsFactory}. Switches fixed for this build: the
 * prefersHour flags pick the hour that the clock's hour toggle shows; none is set. The others say
 * what the running Android version offers.
 */
public class FeatureFlags {
    public static boolean prefersHour12;
    /** Keeps an app's notification dot after its popup showed the notifications. */
    public static boolean enabled;
    public static boolean prefersHour11;
    public static boolean prefersHour10;
    public static boolean prefersHour9;
    public static boolean prefersHour8;
    public static boolean prefersHour8Alt;
    public static boolean prefersHour7;
    public static boolean prefersHour7Alt;
    public static boolean prefersHour6;
    /** Android 11 (API 30): LocationManager.getCurrentLocation, the CONFIRM and REJECT haptics. */
    public static final boolean isAtLeastR = Build.VERSION.SDK_INT >= 30;
    public static boolean locationManagerEnabled = Build.VERSION.SDK_INT >= 28;
    /** Deep shortcuts (ShortcutInfo) exist (API 25). */
    public static final boolean SHORTCUTS_ENABLED = Build.VERSION.SDK_INT >= 25;
    public static boolean fusedProviderEnabled = Build.VERSION.SDK_INT >= 31;
    /** App widgets say their own sizes and target cells (API 31). */
    public static final boolean isAtLeastS = Build.VERSION.SDK_INT >= 31;
    /** Widgets may be resized up to their provider's maxResizeHeight (API 31). */
    public static final boolean widgetResize = Build.VERSION.SDK_INT >= 31;
    /** PendingIntent.FLAG_IMMUTABLE exists (API 23). */
    public static final boolean useImmutableFlags = Build.VERSION.SDK_INT >= 23;
    /** PendingIntent.send takes activity options (API 23). */
    public static final boolean useSenderOptions = Build.VERSION.SDK_INT >= 23;
    /** The accessibility service can lock the screen (GLOBAL_ACTION_LOCK_SCREEN, API 28). */
    public static final boolean supportsAccessibility = Build.VERSION.SDK_INT >= 28;
    /** The per-listener notification access screen exists (API 30). */
    public static final boolean hasDetailSettings = Build.VERSION.SDK_INT >= 30;
    /** Notification dots follow the system's notification_badging setting (API 26). */
    public static final boolean useSettingsBadging = Build.VERSION.SDK_INT >= 26;
    /** Latin letters are told by Character.UnicodeScript (API 24); older versions use A-Z and a-z. */
    public static final boolean useScriptCheck = Build.VERSION.SDK_INT >= 24;
    /** LauncherApps lists the shortcut-config activities (API 26). */
    public static final boolean launcherAppsEnabled = Build.VERSION.SDK_INT >= 26;
    /** Deep shortcuts need the default launcher's host permission (API 25). */
    public static final boolean hostPermissionCheckEnabled = Build.VERSION.SDK_INT >= 25;
    /** Home widgets keep clear of the system gesture insets (WindowInsets types, API 30). */
    public static final boolean WIDGET_INSETS_ENABLED = Build.VERSION.SDK_INT >= 30;
}
