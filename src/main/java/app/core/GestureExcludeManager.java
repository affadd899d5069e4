package app.core;

import android.graphics.Rect;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * The areas of the home screen where the launcher's own swipes go, which the system's back gesture
 * must leave alone (in the home page's coordinates); the home page sets them, GestureExcludeView
 * hands them to the system.
 */
public final class GestureExcludeManager {
    public final MutableLiveData<List<Rect>> excludeRects = new MutableLiveData<>();
}
