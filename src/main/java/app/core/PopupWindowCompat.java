/*
 * Sets a PopupWindow's overlap-anchor flag and window layout type across Android versions. On API
 * 23 and later each setter delegates to PopupWindowApi23, which calls the public PopupWindow
 * methods; earlier versions reach a hidden field or method through reflection. The reflective
 * member is looked up once and cached in a static field, and a companion flag records that the
 * lookup happened, so a failed lookup is not retried. Any failure is swallowed and leaves the
 * popup unchanged.
 */
package app.core;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class PopupWindowCompat {
    /**
     * Cached hidden field; stays null when the lookup failed, which turns later pre-23 calls into
     * no-ops.
     */
    public static Field overlapAnchorField;
    /**
     * Set after the first lookup attempt, whether or not the field was found.
     */
    public static boolean overlapAnchorLookedUp;
    public static Method windowLayoutTypeMethod;
    public static boolean layoutTypeLookedUp;

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupWindowApi23.setOverlapAnchor(popupWindow, overlapAnchor);
            return;
        }
        // Before API 23 the flag is only reachable through the hidden field
        if (!overlapAnchorLookedUp) {
            try {
                Field declaredField = PopupWindow.class.getDeclaredField("mOverlapAnchor");
                overlapAnchorField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            // Marked even after NoSuchFieldException, so the search runs at most once per process.
            overlapAnchorLookedUp = true;
        }
        Field field = overlapAnchorField;
        if (field != null) {
            try {
                // Boxed because Field.set takes an Object; an access failure leaves the popup as
                // it was.
                field.set(popupWindow, Boolean.valueOf(overlapAnchor));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        if (Build.VERSION.SDK_INT >= 23) {
            PopupWindowApi23.setWindowLayoutType(popupWindow, layoutType);
            return;
        }
        // Before API 23 the setter is hidden and has to be called reflectively
        if (!layoutTypeLookedUp) {
            try {
                // Looks up the overload taking one primitive int; any exception, not only
                // NoSuchMethodException, ends the lookup with a null cache.
                Method declaredMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", Integer.TYPE);
                windowLayoutTypeMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            } catch (Exception ignored) {
            }
            layoutTypeLookedUp = true;
        }
        Method method = windowLayoutTypeMethod;
        if (method != null) {
            try {
                method.invoke(popupWindow, Integer.valueOf(layoutType));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Direct calls to the public PopupWindow API; the setters are only reached after the callers'
     * API 23 check.
     */
    public static final class PopupWindowApi23 {
        public static boolean getOverlapAnchor(PopupWindow popupWindow) {
            return popupWindow.getOverlapAnchor();
        }

        public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
            popupWindow.setOverlapAnchor(overlapAnchor);
        }

        public static int getWindowLayoutType(PopupWindow popupWindow) {
            return popupWindow.getWindowLayoutType();
        }

        public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
            popupWindow.setWindowLayoutType(layoutType);
        }
    }

    /**
     * Direct call to the showAsDropDown overload that also takes a gravity.
     */
    public static final class PopupWindowApi19 {
        public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xOffset, int yOffset, int gravity) {
            popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity);
        }
    }
}
