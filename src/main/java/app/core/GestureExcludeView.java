/*
 * A view that keeps its own gesture exclusion rects matched to a shared rect list held by a lazily
 * resolved manager. It observes that list only while attached to a window. On every layout and
 * draw it reads the list's current value, substituting an empty default when the value is null,
 * and applies it through the support API on API 29 and above.
 */
package app.core;

import kotlin.Lazy;
import org.koin.core.Koin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import java.util.List;
import java.util.WeakHashMap;

public final class GestureExcludeView extends View implements KoinComponent {
   public final ExcludeObserver excludeObserver;
   public final Lazy gestureExcludeManagerLazy;

   public GestureExcludeView(Context context) {
      super(context, null, 0);
      this.gestureExcludeManagerLazy = LazyFactory.create(1, new ManagerInitializer(this));
      this.excludeObserver = new ExcludeObserver(this);
   }

   /**
    * Returns the rects it chose even below API 29, where nothing is applied, so callers always get
    * a non-null list.
    */
   private final List<Rect> getAndApplyExcludes() {
      List rects = (List)this.getGestureExcludeManager().excludeRects.getValue();
      if (rects == null) {
         rects = EmptyRects.rects;
      }

      WeakHashMap<View, ViewInfo> map = GestureExclusionSupport.viewInfos;
      // Gesture exclusion rects can only be applied from API 29 on
      if (Build.VERSION.SDK_INT >= 29) {
         GestureExclusionSupport.api.apply(this, rects);
      }

      return rects;
   }

   private final GestureExcludeManager getGestureExcludeManager() {
      return (GestureExcludeManager)this.gestureExcludeManagerLazy.getValue();
   }

   @Override
   public Koin getKoin() {
      return KoinComponent.Companion.getKoin();
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // This forever-observer is removed again in onDetachedFromWindow, so the shared list holds
      // no reference to the view while it is detached.
      this.getGestureExcludeManager().excludeRects.observeForever(this.excludeObserver);
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      this.getGestureExcludeManager().excludeRects.removeObserver(this.excludeObserver);
   }

   @Override
   public final void onDraw(Canvas canvas) {
      this.getAndApplyExcludes();
   }

   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      this.getAndApplyExcludes();
   }
}
