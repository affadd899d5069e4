/*
 * Declares a keyed settings store with typed lookups, list and index lookups, listener
 * registration and an enabled switch. getList simply forwards to findValues, and load makes an
 * image view square at the icon renderer's pixel size.
 */
package app.core;

import java.util.List;

public interface ConfigStore {
    void register(Callback listener);

    String translate(String key);

    Integer getInt(String key);

    Long getLong(String key);

    Double getDouble();

    Boolean getFlag(String key);

    List<String> findValues(String key, String defaultValue);

    default List<String> getList(String key, String defaultValue) {
        return findValues(key, defaultValue);
    }

    List<Integer> findIndices(String value, String delimiter);

    void setEnabled(boolean enabled);

    /** Sizes an icon view like the icons of the given screen (the icon size setting). */
    default void load(android.widget.ImageView view, ScreenType screen) {
        int size = new IconRenderer(view.getContext(), android.preference.PreferenceManager.getDefaultSharedPreferences(view.getContext())).iconSizePx();
        // Changes the view's existing layout params in place, so they must already be non-null.
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
    }
}
