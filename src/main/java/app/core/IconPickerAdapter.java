/*
 * Backs an icon-picker list: item models describe static icons, action icons, loaded icons and a
 * divider, and the adapter turns each item's layout id into a matching view holder.
 * ImageViewHolder binds an icon item by showing its cached drawable, then either launches a load
 * coroutine in the adapter's callback scope or fades the already loaded image in. Taps go to the
 * item's onClick and long presses to onLongClick through the shared handler objects. The items are
 * ordered by the int passed to BaseItem's constructor, not by their layout id.
 */
package app.core;

import kotlin.coroutines.Continuation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

public final class IconPickerAdapter extends BaseItemAdapter<IconPickerAdapter.BaseItem> {

    public final CoroutineScope3 callback;
    public final ConfigStore imageLoader;
    public final Context context;

    public IconPickerAdapter(ContextThemeWrapper context,
                             CoroutineScopeHolder2 callback,
                             ConfigStore imageLoader) {
        super(BaseItem.class);
        this.callback = callback;
        this.imageLoader = imageLoader;
        this.context = context;
    }

    @Override
    public final ListItems.ViewHolder onCreateViewHolder(View view, int viewType) {
        // The viewType here is a layout resource id from getViewType(), not BaseItem.viewType. An
        // unknown id throws SwitchCaseException rather than returning a holder.
        ListItems.ViewHolder holder;
        switch (viewType) {
            case R.layout.custom_icon_dialog_item:
                holder = new ImageViewHolder(view);
                break;
            case R.layout.custom_icon_dialog_divider:
                holder = new DividerViewHolder(view);
                break;
            default:
                throw new SwitchCaseException(viewType);
        }
        return holder;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    public static abstract class BaseItem implements ListItems.ListItem {
    
        public final int viewType;

        public BaseItem(int viewType) {
            this.viewType = viewType;
        }

        // Items are ordered by this value
        @Override
        public final int compareTo(Object other) {
            // For example, an ActionModel (0) against a DividerModel (1) gives -1, so actions sort
            // ahead of the divider.
            return viewType - ((BaseItem) other).viewType;
        }
    }

    public static abstract class BaseIconItem extends BaseItem {
        /**
         * Cached image and load flag that ImageViewHolder.bind reads to choose between starting a
         * load and fading in.
         */
        public Drawable drawable;
        public boolean loaded;

        public BaseIconItem(int viewType) {
            super(viewType);
        }

        @Override
        public final int getViewType() {
            // Every icon subtype shares one layout, so the holder chosen never depends on the sort
            // value in viewType.
            return R.layout.custom_icon_dialog_item;
        }

        /**
         * Uses Kotlin's suspend calling convention: the result is either the drawable or a
         * suspension marker.
         */
        public abstract Object loadDrawable(Continuation<? super Drawable> continuation);

        public abstract void onClick(View v);

        public abstract boolean onLongClick(View v);
    }

    public final static class StaticIconModel extends BaseIconItem {
        public final Drawable drawable2;
        public final Provider<UnitResult> callback;

        public StaticIconModel(int viewType, Drawable drawable, Provider<UnitResult> callback) {
            super(viewType);
            this.drawable2 = drawable;
            this.callback = callback;
        }

        @Override
        public boolean isContentSame(Object other) {
            return true;
        }

        @Override
        public boolean isSameItem(Object other) {
            // Any two StaticIconModel instances count as the same item, whatever drawable they
            // carry.
            return other instanceof StaticIconModel;
        }

        @Override
        public Object loadDrawable(Continuation<? super Drawable> continuation) {
            // Returns at once without suspending, ignoring the continuation.
            return drawable2;
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        @Override
        public void onClick(View v) {
            // The callback may be null, in which case a tap does nothing.
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    public final static class ActionModel extends BaseIconItem {
        public final Action2 icon;
        public final LauncherItem context;
        public final Provider<UnitResult> callback;

        public ActionModel(Action2 icon, LauncherItem context, ActionClickCallback callback) {
            // Fixed sort value 0 places actions before the divider, which uses 1.
            super(0);
            this.icon = icon;
            this.context = context;
            this.callback = callback;
        }

        @Override
        public boolean isContentSame(Object other) {
            return true;
        }

        @Override
        public boolean isSameItem(Object other) {
            return other instanceof ActionModel;
        }

        @Override
        public Object loadDrawable(Continuation<? super Drawable> continuation) {
            // Hands the continuation to Action2.run, so whether this suspends depends on that
            // action.
            return icon.run(context, continuation);
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }

        @Override
        public void onClick(View v) {
            callback.invoke();
        }
    }

    public final static class IconModel extends BaseIconItem {
        public final IconLoader icon;
        public final IconCallback<IconLoader, UnitResult> clickHandler;
        public final ConfigStore imageLoader;
        public final Dispatcher context;

        public IconModel(IconLoader icon,
                         int viewType,
                         IconSelectCallback clickHandler,
                         ConfigStore imageLoader,
                         Dispatcher context) {
            super(viewType);
            this.icon = icon;
            this.clickHandler = clickHandler;
            this.imageLoader = imageLoader;
            this.context = context;
        }

        @Override
        public boolean isContentSame(Object other) {
            return true;
        }

        @Override
        public boolean isSameItem(Object other) {
            // Item identity depends on the wrapped icon, compared through InsetsComparator.equals,
            // so equal icons are matched across list updates.
            return (other instanceof IconModel) &&
                    InsetsComparator.equals(((IconModel) other).icon, icon);
        }

        @Override
        public Object loadDrawable(Continuation<? super Drawable> continuation) {
            // Switches to WorkerDispatchers.background before running LoadIconDrawableBlock, then
            // resumes the caller's continuation with the result.
            return CoroutineBuilders.withContext(WorkerDispatchers.background,
                    new LoadIconDrawableBlock(icon, context, imageLoader, null), continuation);
        }

        @Override
        public boolean onLongClick(View view) {
            StringBuilder debugText = DebugFormatter.format(icon.info, false);
            Toast.makeText(view.getContext(), debugText, Toast.LENGTH_SHORT).show();
            // Returning true marks the long press as handled after the debug toast is shown.
            return true;
        }

        @Override
        public void onClick(View v) {
            clickHandler.onIconClick(icon);
        }
    }

    public final static class DividerModel extends BaseItem {
        public DividerModel() {
            // Sort value 1 puts the divider after items built with 0.
            super(1);
        }

        @Override
        public final int getViewType() {
            return R.layout.custom_icon_dialog_divider;
        }

        @Override
        public boolean isContentSame(Object other) {
            return true;
        }

        @Override
        public boolean isSameItem(Object other) {
            return other instanceof DividerModel;
        }
    }

    public final class DividerViewHolder extends BaseItemAdapter<BaseItem>.BaseViewHolder<BaseItem> {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BaseItem item) {

        }
    }

    public final class ImageViewHolder extends BaseItemAdapter<BaseItem>.BaseViewHolder<BaseIconItem> {

        public final ImageView imageView;
        public ArtJob loadJob;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.icon_image_view);
            // Runs once per holder, before any item is bound.
            imageLoader.load(imageView, ScreenType.LAUNCHER_SCREEN);
            ClickHandler clickHandler = ClickHandler.INSTANCE;
            setupClick(this, itemView, clickHandler);
            LongClickHandler longClickHandler = LongClickHandler.INSTANCE;
            // Long presses reach the bound item through LongClickHandler, which calls its
            // onLongClick.
            ImageLongClickListener longClickListener = new ImageLongClickListener(this,
                    longClickHandler, IconPickerAdapter.this);
            itemView.setOnLongClickListener(longClickListener);
        }

        @Override
        public void bind(BaseIconItem iconItem) {
            // Holders are reused, so a load still running for the previously bound item is
            // cancelled before a new one may start.
            if (loadJob != null) {
                loadJob.cancel(null);
            }
            // Shows whatever is cached right away; before the first load this is the item's
            // current drawable field.
            imageView.setImageDrawable(iconItem.drawable);
            if (!iconItem.loaded) {
                // Unloaded items start LoadIconAction in the adapter's callback scope and keep the
                // job so a later bind can cancel it.
                loadJob = CoroutineBuilders.launch(callback, null,
                        new LoadIconAction(iconItem, this, null), 3);
            } else {
                // Alpha is reset to zero first so the fade starts from invisible even when the
                // view was left fully shown by an earlier bind.
                imageView.setAlpha(0f);
                ActivityOptionsHelper.fadeIn(imageView, 200L);
            }
        }
    }
}
