/*
 * Opens a full-size preview of a wallpaper from its thumbnail. invoke records the thumbnail and
 * the wallpaper on the activity, clears list focus and enables the back callback. It then queues a
 * load of the full image into the activity's expanded image view, with the cached thumbnail as the
 * placeholder. Finally it animates that view from the thumbnail's bounds and scale to its own full
 * size and makes it visible. The adapter and view holder passed at construction supply the
 * activity and the thumbnail, and the second invoke argument must be a
 * WallpaperAdapter.WallpaperItem.
 */
package dralalio.launcher.theming.wallpapers;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AbstractFactory;
import app.core.AnimationBounds;
import app.core.AnimationEndListener;
import app.core.CacheKeys;
import app.core.Function2;
import app.core.HideFabsAction;
import app.core.ImageLoader;
import app.core.ImageLoaders;
import app.core.ImageRequest;
import app.core.Transitions;
import kotlin.Unit;
import app.core.ViewBounds;

import coil.target.ImageViewTarget;

public final class WallpaperPreviewLambda extends AbstractFactory implements Function2 {
    public final WallpaperAdapter owner;
    public final WallpaperAdapter.ViewHolder continuation;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WallpaperCollectionActivity wallpaperCollectionActivity = owner.activity;
        ImageView imageView = continuation.thumbnail;
        // The activity keeps the source thumbnail view and the chosen wallpaper, and every call
        // overwrites both.
        wallpaperCollectionActivity.thumbnailView = imageView;

        // Only the second argument is used. An argument of another type fails with
        // ClassCastException.
        WallpaperInfo wallpaper = ((WallpaperAdapter.WallpaperItem) obj2).info;
        wallpaperCollectionActivity.currentWallpaper = wallpaper;

        RecyclerView recyclerView = wallpaperCollectionActivity.recyclerView;
        if (recyclerView == null) {
            recyclerView = null;
        }

        recyclerView.clearFocus();

        OnBackPressedCallback backCallback = wallpaperCollectionActivity.backCallback;
        if (backCallback == null) {
            backCallback = null;
        }
        // Enabling the callback lets it receive the next back press instead of the default back
        // handling.
        backCallback.setEnabled(true);

        ImageView imageView2 = wallpaperCollectionActivity.expandedImageView;
        if (imageView2 == null) {
            imageView2 = null;
        }

        // Load the full wallpaper into the expanded view
        String path = wallpaper.path;
        // The wallpaper's relative path is appended to the collection's server (a setting) to make
        // the full-image address.
        String remoteWallpaperUrl = wallpaperCollectionActivity.getBaseUrl() + path;
        ImageLoader imageLoader = ImageLoaders.imageLoader(imageView2.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(imageView2.getContext());
        builder.data = remoteWallpaperUrl;
        builder.target = new ImageViewTarget(imageView2);
        builder.placeholder = null;
        builder.error = null;
        builder.cachePolicy = 0;
        builder.transition = new Transitions.Crossfade(100, 2);
        // The thumbnail's address is the placeholder's memory key, so the already cached thumbnail
        // can show until the full image arrives; with no thumb, no memory key is set.
        builder.placeholderMemoryCacheKey = wallpaper.thumb != null
                ? new CacheKeys.Key(wallpaperCollectionActivity.getBaseUrl() + wallpaper.thumb) : null;
        // Disk cache entries are keyed by the relative path alone, without the base address.
        builder.diskCacheKey = path != null ? new CacheKeys.Key(path) : null;
        builder.fileName = path;
        imageLoader.enqueue(builder.build());

        ImageView imageView3 = wallpaperCollectionActivity.expandedImageView;
        if (imageView3 != null) {
            imageView2 = imageView3;
        }

        // Grow the expanded view from the bounds of the thumbnail
        HideFabsAction hideFabsAction = new HideFabsAction(wallpaperCollectionActivity);
        // computeBounds returns the thumbnail's rectangle, the expanded view's final rectangle and
        // the starting scale factor.
        AnimationBounds computeBounds = ViewBounds.computeBounds(imageView, imageView2);
        RectF rectF = (RectF) computeBounds.from;
        RectF rectF2 = (RectF) computeBounds.to;
        float floatValue = ((Number) computeBounds.scale).floatValue();
        // Pivoting at the top-left corner keeps that corner fixed at the animated X and Y while
        // scaling. With a centered pivot, the scaled view would drift off the thumbnail's
        // rectangle.
        imageView2.setPivotX(0.0f);
        imageView2.setPivotY(0.0f);

        AnimatorSet animatorSet = new AnimatorSet();
        // Moves the view's corner from the thumbnail's left and top to the final left and top
        // while the scale runs from the computed factor to 1. All four animations run together
        // over 200 ms with deceleration. A factor of 0.25, for example, starts the view at a
        // quarter of its size over the thumbnail.
        AnimatorSet.Builder play = animatorSet.play(ObjectAnimator.ofFloat(imageView2, View.X, rectF.left, rectF2.left));
        play.with(ObjectAnimator.ofFloat(imageView2, View.Y, rectF.top, rectF2.top));
        play.with(ObjectAnimator.ofFloat(imageView2, View.SCALE_X, floatValue, 1.0f));
        play.with(ObjectAnimator.ofFloat(imageView2, View.SCALE_Y, floatValue, 1.0f));
        // The floating buttons show only once the growth animation ends.
        animatorSet.addListener(new AnimationEndListener(hideFabsAction));
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(200L);
        animatorSet.start();
        // 0 is View.VISIBLE. The view is shown only after the animation has started.
        imageView2.setVisibility(0);
        return Unit.INSTANCE;
    }

    /**
     * The 2 passed to the base class matches the two arguments that invoke takes.
     */
    public WallpaperPreviewLambda(WallpaperAdapter wallpaperAdapter, WallpaperAdapter.ViewHolder viewHolder) {
        super(2);
        owner = wallpaperAdapter;
        continuation = viewHolder;
    }
}
