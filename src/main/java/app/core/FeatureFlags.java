package app.core;

/** Bound in ServiceModule by {@link FeatureFlagsFactory}. Switches fixed for this build. The prefersHour flags pick the hour that the clock's hour toggle shows; none is set. */
public class FeatureFlags {
    public static boolean prefersHour12;
    public static boolean prefersHour11;
    public static boolean prefersHour10;
    public static boolean prefersHour9;
    public static boolean prefersHour8;
    public static boolean prefersHour8Alt;
    public static boolean prefersHour7;
    public static boolean prefersHour7Alt;
    public static boolean prefersHour6;
    public static boolean locationManagerEnabled = android.os.Build.VERSION.SDK_INT >= 28;
    public static boolean fusedProviderEnabled = android.os.Build.VERSION.SDK_INT >= 31;
}
