package app.core;

import android.graphics.Rect;
import android.view.View;

import java.util.List;
import java.util.WeakHashMap;

/** Hands a view's system-gesture exclusion areas to the system (API 29 on). */
public final class GestureExclusionSupport {
    public static final WeakHashMap<View, ViewInfo> viewInfos = new WeakHashMap<>();
    public static final Api api = new Api();

    private GestureExclusionSupport() {
    }

    public static final class Api {
        public void apply(View view, List<Rect> rects) {
            view.setSystemGestureExclusionRects(rects);
        }
    }
}
