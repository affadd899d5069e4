package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LifecycleObserver;

import de.Maxr1998.modernpreferences.PreferencesAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * Screen built from a Builder; it owns its preferences in insertion order, and each preference may
 * belong to only one screen.
 */
public final class PreferenceScreen extends Preference {
    public final ArrayList lifecycleObservers;
    public PreferencesAdapter adapter;
    public final boolean collapsible;
    public final boolean hidden;
    public final ArrayList preferences;
    public final SharedPreferences sharedPreferences;

    public PreferenceScreen(PreferenceScreen.Builder builder) {
        super(builder.key);
        this.sharedPreferences = builder.sharedPreferences;
        this.preferences = builder.preferenceList;
        this.lifecycleObservers = builder.observerList;
        // The builder's persistent flag is stored as hidden and enabled as collapsible; the names
        // differ but the mapping is deliberate here.
        this.hidden = builder.persistent;
        this.collapsible = builder.enabled;
        this.title = builder.title;
        this.summary = builder.summary;
        this.icon = builder.icon;
        this.dependency = builder.dependency;
        this.layout = builder.layout;
        this.widgetLayout = builder.widgetLayout;
        this.dependencyKey = builder.dependencyKey;
        this.preferenceContext = builder.preferenceContext;
        this.visible = builder.visible;
        this.parent = builder.parent;
        this.iconResId = builder.iconResId;
        int count = this.preferences.size();

        // Attaching assigns each preference its index as order and shares this screen's
        // SharedPreferences before onAttached runs, so onAttached can already read values.
        for(int index = 0; index < count; ++index) {
            Preference preference = (Preference)this.preferences.get(index);
            boolean detached;
            if (preference.screen == null) {
                detached = true;
            } else {
                detached = false;
            }

            // A preference already holding a screen is rejected, so the same instance cannot end
            // up in two screens.
            if (!detached) {
                throw new IllegalStateException(("Preference was already attached to a screen!".toString()));
            }

            preference.screen = this;
            preference.order = index;
            preference.sharedPreferences = this.sharedPreferences;
            HashMap<PreferenceRegistry.Key, LinkedList<WeakReference<Preference>>> registry = PreferenceRegistry.preferences;
            preference.onAttached();
        }

    }

    @Override
    public final boolean equals(Object other) {
        if (other != null) {
            if (this != other) {
                // Equal only for the exact class with equal key and equal preference lists;
                // subclasses never compare equal.
                return !ObjectsCompat.equals(PreferenceScreen.class, other.getClass()) ? false : (!ObjectsCompat.equals(this.key, ((PreferenceScreen)other).key) ? false : ObjectsCompat.equals(this.preferences, ((PreferenceScreen)other).preferences));
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Kept consistent with equals: it uses the same key and preference list.
        return this.key.hashCode() * 31 + this.preferences.hashCode();
    }

    public static final class Builder extends PreferenceBuilderBase {
        public boolean enabled;
        public final ArrayList<LifecycleObserver> observerList;
        public boolean persistent;
        public final String preferencesName;
        public final ArrayList<Preference> preferenceList;
        public final HashMap<String, Preference> preferencesByKey;
        public SharedPreferences sharedPreferences;
        public Context context;

        public Builder(Builder parent, String key) {
            this(parent.context, key);
        }

        /**
         * Rejects the reserved key "root", rejects an empty key unless the preference is a
         * sub-screen, and rejects duplicate non-empty keys. Empty-keyed screens may repeat because
         * they skip the key map.
         */
        public final void addPreference(Preference preference) {
            String key = preference.key;
            boolean check;
            if (ObjectsCompat.equals(key, "root")) {
                RootScreenMessage message = RootScreenMessage.INSTANCE;
                EntryCache cache = new EntryCache<>(message);
                throw new UnsupportedOperationException((String)cache.getValue());
            } else {
                if (key.length() == 0) {
                    check = true;
                } else {
                    check = false;
                }

                if (check && !(preference instanceof PreferenceScreen)) {
                    throw new UnsupportedOperationException("Preference key may not be empty!");
                }

                if (key.length() > 0) {
                    check = true;
                } else {
                    check = false;
                }

                // The put happens before the list add, so a rejected duplicate replaces the
                // earlier entry in the map but is never added to the list.
                if (check && this.preferencesByKey.put(key, preference) != null) {
                    throw new UnsupportedOperationException("A preference with this key is already in the screen!");
                }

                this.preferenceList.add(preference);
                if (preference instanceof LifecycleObserver) {
                    this.observerList.add((LifecycleObserver)preference);
                }
            }

        }

        /**
         * Resolves SharedPreferences named after the package, for example
         * "com.example_preferences", then drops the context so the built screen does not hold it.
         * A null context leaves the screen without SharedPreferences.
         */
        public final PreferenceScreen build() {
            Context context = this.context;
            SharedPreferences preferences = context != null ? context.getSharedPreferences(this.preferencesName, 0) : null;
            this.sharedPreferences = preferences;
            this.context = null;
            return new PreferenceScreen(this);
        }

        public Builder(Context context) {
            this(context, "root");
        }

        public Builder(Context context, String key) {
            super(key);
            this.context = context;
            this.preferencesByKey = new HashMap<>();
            this.preferenceList = new ArrayList<>();
            this.observerList = new ArrayList<>();
            Context current = this.context;
            String packageName;
            if (current != null) {
                packageName = current.getPackageName();
            } else {
                packageName = null;
            }

            String name = packageName;
            if (packageName == null) {
                // Without a context the file name falls back to "package_preferences".
                name = "package";
            }

            this.preferencesName = name + "_preferences";
            // New builders start with enabled set, which the screen reads as collapsible.
            this.enabled = true;
        }
    }
}
