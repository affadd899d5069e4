/*
 * Completion callback for a holder's remove animation. Given a boolean flag, it may clear the item
 * view, then reports the holder finished and signals that all animations are done when nothing is
 * pending. Last, it drops the holder from the pending-removal list.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView;

public final class RemoveAnimationFinisher extends AbstractFactory implements SingleArgFunction {
    public final RecyclerView.ViewHolder holder;
    public final ListItemAnimator owner;

    public RemoveAnimationFinisher(ListItemAnimator defaultItemAnimator, RecyclerView.ViewHolder viewHolder) {
        super(1);
        this.owner = defaultItemAnimator;
        this.holder = viewHolder;
    }

    @Override
    public final Object invoke(Object bool) {
        boolean booleanValue = (Boolean) bool;
        final RecyclerView.ViewHolder viewHolder = this.holder;
        final ListItemAnimator defaultItemAnimator = this.owner;
        // A true flag clears the item view through the static clearView before finishing is
        // reported.
        if (booleanValue) {
            defaultItemAnimator.getClass();
            ListItemAnimator.clearView(viewHolder.itemView);
        }
        defaultItemAnimator.dispatchFinished(viewHolder);
        if (!defaultItemAnimator.hasPending()) {
            defaultItemAnimator.dispatchAnimationsFinished();
        }
        defaultItemAnimator.pendingRemovals.remove(viewHolder);
        return UnitValue.INSTANCE;
    }

}
