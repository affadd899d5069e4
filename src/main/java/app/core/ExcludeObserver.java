package app.core;

import android.graphics.Rect;
import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

/** Lays the view out again when the areas to exclude change, so that it hands the new ones on. */
public final class ExcludeObserver implements Observer<List<Rect>> {
    public final View view;

    public ExcludeObserver(View view) {
        this.view = view;
    }

    @Override
    public void onChanged(List<Rect> rects) {
        // The list itself is ignored; the next layout pass hands the changed areas on.
        view.requestLayout();
    }
}
