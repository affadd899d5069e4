package app.core;

import android.view.View;

/** Follows a widget holder's view on and off the window: once on it, the holder's tile is bound. */
public final class PostAttach implements Runnable, View.OnAttachStateChangeListener {
    private final WidgetHolder holder;

    public PostAttach(WidgetHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The listener is added before the check, so an attach right after it is not missed.
        holder.view.addOnAttachStateChangeListener(this);
        if (holder.view.isAttachedToWindow()) {
            onViewAttachedToWindow(holder.view);
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        holder.attached = true;
        // With no item yet, binding waits for the next attach.
        if (holder.item != null) {
            holder.bindWidgetView(holder.item);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        holder.attached = false;
    }
}
