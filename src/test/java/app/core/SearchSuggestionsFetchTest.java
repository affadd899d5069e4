/*
 * Exercises app search suggestions against apps installed in Robolectric's LauncherApps shadow.
 * The static installers build LauncherActivityInfo objects through hidden framework constructors,
 * and other tests reuse them to give the launcher apps and packages. setUp installs five apps and
 * builds a SearchIndex, and search runs one SearchSuggestionsFetch to completion on the test
 * thread, optionally seeded with an earlier result. The checks read each suggestion's text and the
 * result's completeness flag, and once the activity behind a suggestion.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionsFetchTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SearchIndex index;

    /** Installs launchable apps with these labels in Robolectric's LauncherApps. */
    public static void installApps(Context context, String... labels) throws Exception {
        installApps(context, Process.myUserHandle(), labels);
    }

    /** Installs them in the profile {@code user}. */
    public static void installApps(Context context, UserHandle user, String... labels) throws Exception {
        Class<?> internal = Class.forName("android.content.pm.LauncherActivityInfoInternal");
        // Robolectric measures "safe" labels of other packages to nothing; plain labels as on a device.
        ReflectionHelpers.setStaticField(android.content.pm.PackageItemInfo.class, "sForceSafeLabels", false);
        String pm = "com.android.internal.hidden_from_bootclasspath.android.content.pm.";
        Class<?> flags = Class.forName(pm + "Flags");
        Class<?> fake = Class.forName(pm + "FakeFeatureFlagsImpl");
        // A fake flags object is built over the current FEATURE_FLAGS value. It gets the
        // lightweight invisible-label detection flag set to false and replaces the static, so
        // label reads made afterwards go through it.
        Object fakeFlags = fake.getConstructor(Class.forName(pm + "FeatureFlags"))
                .newInstance((Object) ReflectionHelpers.getStaticField(flags, "FEATURE_FLAGS"));
        fake.getMethod("setFlag", String.class, boolean.class).invoke(fakeFlags,
                ReflectionHelpers.getStaticField(flags, "FLAG_LIGHTWEIGHT_INVISIBLE_LABEL_DETECTION"), false);
        ReflectionHelpers.setStaticField(flags, "FEATURE_FLAGS", fakeFlags);
        for (String label : labels) {
            ActivityInfo info = new ActivityInfo();
            // Package names come from the label, lower-cased with spaces turned into underscores:
            // Google Maps becomes app.google_maps and Clock becomes app.clock. installAppPackages
            // derives the same name, so each activity and its package match.
            info.packageName = "app." + label.toLowerCase().replace(' ', '_');
            info.name = info.packageName + ".Main";
            info.nonLocalizedLabel = label;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // The internal info carries no incremental-install state and the target user, and
            // LauncherActivityInfo is then built over it through its hidden constructor.
            Object data = internal.getConstructor(ActivityInfo.class,
                    Class.forName("android.content.pm.IncrementalStatesInfo"), UserHandle.class).newInstance(info, null, user);
            LauncherActivityInfo activity = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                    ClassParameter.from(Context.class, context), ClassParameter.from(internal, data));
            // Each activity is registered with the LauncherApps shadow under that user.
            Shadows.shadowOf(context.getSystemService(LauncherApps.class)).addActivity(user, activity);
        }
    }

    /** Installs the apps ({@link #installApps}) and their packages, whose activities the model stores. */
    public static void installAppPackages(Context context, String... labels) throws Exception {
        installAppPackages(context, Process.myUserHandle(), labels);
    }

    /** Installs them and their packages in the profile {@code user}. */
    public static void installAppPackages(Context context, UserHandle user, String... labels) throws Exception {
        installApps(context, user, labels);
        for (String label : labels) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = "app." + label.toLowerCase().replace(' ', '_');
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            // Also registers the package with the shadow PackageManager, which installApps alone
            // leaves out.
            Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        }
    }

    @Before
    public void setUp() throws Exception {
        installApps(context, "Camera", "Calculator", "Clock", "Google Maps", "Café");
        // The index gets its own fresh PreferenceStore, separate from the one each search creates.
        index = new SearchIndex(context, new PreferenceStore());
    }

    private SearchRequest.Result search(String query, SearchRequest.Result cached) throws Exception {
        // The fetch itself is the coroutine block: runBlocking runs it on this thread, and its
        // untyped result is cast back.
        return (SearchRequest.Result) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                new SearchSuggestionsFetch(new SearchRequest(new PreferenceStore(), query, index, cached), null));
    }

    private static List<String> texts(SearchRequest.Result result) {
        List<String> texts = new ArrayList<>();
        for (Object item : result.suggestions) {
            texts.add(((Item) item).text);
        }
        return texts;
    }

    @Test
    public void typedQueryListsMatchingApps() throws Exception {
        SearchRequest.Result ca = search("Ca", null);
        // Café comes back as cafe, so suggestion texts are lower-cased without accents, and the
        // three prefix matches appear in alphabetical order.
        assertEquals(List.of("cafe", "calculator", "camera"), texts(ca));
        assertTrue(ca.complete);
        // A longer query narrows the complete result; exact matches and earlier positions come first.
        assertEquals(List.of("camera"), texts(search("cam", ca)));
        // Surrounding spaces are trimmed and the space inside the label is dropped from the text,
        // giving googlemaps.
        assertEquals(List.of("googlemaps"), texts(search(" google maps ", null)));
        // The suggestion's target is the installed LauncherActivityInfo, named app.clock/.Main as
        // installApps builds it.
        assertEquals(ComponentName.createRelative("app.clock", ".Main"),
                ((LauncherActivityInfo) ((Item) search("clo", null).suggestions.get(0)).target).getComponentName());
    }

    @Test
    public void oneLetterUsesContainsAndEmptyQueryGivesNothing() throws Exception {
        SearchRequest.Result m = search("m", null);
        // A single letter matches anywhere in the text. Camera has m at index 2 and googlemaps has
        // it at index 6, so camera comes first, and the result is marked incomplete.
        assertEquals(List.of("camera", "googlemaps"), texts(m));
        assertFalse(m.complete);
        // Blank input counts as empty: nothing is suggested, and the result isn't complete either.
        SearchRequest.Result empty = search("  ", null);
        assertTrue(empty.suggestions.isEmpty());
        assertFalse(empty.complete);
    }
}
