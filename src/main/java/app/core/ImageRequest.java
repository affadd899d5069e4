package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import coil.request.CachePolicy;
import coil.target.Target;
import coil.transition.Transition;

/** One image load: where from, where to, and how it is cached. */
public final class ImageRequest {
    public final coil.request.ImageRequest request;

    /**
     * Package-private, so requests are made only through the Builder.
     */
    ImageRequest(coil.request.ImageRequest request) {
        this.request = request;
    }

    public static final class Builder {
        private final Context context;
        public Object data;
        public Target target;
        public Drawable placeholder;
        public Drawable error;
        /** A {@link CachePolicy} ordinal, for the memory and the disk cache. */
        public int cachePolicy;
        public Transition.Factory transition;
        /** The memory key of an image already cached (a thumbnail) that shows until this one arrives. */
        public CacheKeys.Key placeholderMemoryCacheKey;
        public CacheKeys.Key diskCacheKey;
        public String fileName;

        public Builder(Context context) {
            this.context = context;
        }

        public ImageRequest build() {
            // One policy serves both caches; a value outside the enum's ordinals throws
            // ArrayIndexOutOfBoundsException.
            CachePolicy policy = CachePolicy.values()[cachePolicy];
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(context)
                    .data(data)
                    .target(target)
                    .placeholder(placeholder)
                    .error(error)
                    .memoryCachePolicy(policy)
                    .diskCachePolicy(policy)
                    .placeholderMemoryCacheKey(placeholderMemoryCacheKey == null ? null : placeholderMemoryCacheKey.value)
                    .diskCacheKey(diskCacheKey == null ? null : diskCacheKey.value);
            // Set only when given, so Coil's default transition applies otherwise.
            if (transition != null) {
                builder.transitionFactory(transition);
            }
            return new ImageRequest(builder.build());
        }
    }
}
