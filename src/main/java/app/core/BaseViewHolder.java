/*
 * Base class for list rows: each row has a 64-bit id, a view type and a flags bit set in which 0x1
 * means visible and 0x2 means selected. equals and hashCode use only itemId. sameStateAs and
 * isSameItem instead compare flags and view type, so two equal rows can still differ in state.
 * applyVisibility brings the row's view in line with the visible bit and binds only visible rows.
 * Subclasses must supply bindView; the other hooks default to doing nothing or returning false.
 */
package app.core;

import android.view.View;

public abstract class BaseViewHolder
        implements SortableItem
{
    public static final Companion Companion = new Companion();
    public final int viewType;
    public final long itemId;
    /**
     * Bit set where 0x1 is visible and 0x2 is selected; the setters below change only their own
     * bit and leave the rest as they are.
     */
    public int flags;

    /**
     * Convenience constructor that generates the id automatically.
     *
     * @param type the view type of this holder
     */
    public BaseViewHolder(int type)
    {
        // Takes a fresh id from IdGenerator, so each holder built this way has its own identity
        // for equals and hashCode.
        this(type, IdGenerator.nextId());
    }

    public BaseViewHolder(int v, long id)
    {
        // Starts with only the visible bit set, so a new row is shown and unselected.
        flags = 1;
        viewType = v;
        itemId = id;
    }

    public abstract void bindView(ItemHolder holder);

    /** A long-press on the row's view; true when the row handled it. */
    public boolean onItemLongClick(ActionHandler handler, View view) {
        return false;
    }

    public boolean attachTo(HostSelector selector, View view)
    {
        // Only a row that provides a DataHost whose isHostedItem is true is passed to the
        // selector; every other row returns false.
        if (this instanceof HostProvider)
        {
            DataHost host = ((HostProvider) this).getHost();
            if (host.isHostedItem())
            {
                selector.select(host, true);
                return true;
            }
        }

        return false;
    }

    public void setFlags(int value)
    {
        flags = value;
    }

    public ItemType getSpec()
    {
        return ItemType.DEFAULT;
    }

    /** The section the item is listed under; by default it gets no section header. */
    public ElementType getElementType()
    {
        return ExcludedElementType.INSTANCE;
    }

    public boolean supportsType(int type)
    {
        return false;
    }

    public boolean isVisible()
    {
        // Tests bit 0x1; for example flags 3 (visible and selected) gives true, and flags 2 gives
        // false.
        return (getFlags() & 0x1) == 0x1;
    }

    public int getFlags()
    {
        return flags;
    }

    public final void setSelectedFlag(boolean selected)
    {
        // Reads and writes through getFlags and setFlags so that subclass overrides of either one
        // see the change; only bit 0x2 moves, so flags 1 becomes 3 when selected.
        int newState = getFlags();
        if (selected)
        {
            newState |= 0x2;
        }
        else
        {
            newState &= ~0x2;
        }

        setFlags(newState);
    }

    public boolean isNested()
    {
        return false;
    }

    public int getPriority()
    {
        return 0;
    }

    public void setVisibleFlag(boolean flag)
    {
        // Only bit 0x1 moves; for example, clearing it on flags 3 gives 2, and the selection is
        // kept.
        int newState = getFlags();
        if (flag)
        {
            newState |= 0x1;
        }
        else
        {
            newState &= ~0x1;
        }

        setFlags(newState);
    }

    @Override
    public final int hashCode()
    {
        final long id = itemId;
        // Folds the 64-bit id into 32 bits by XOR-ing its two halves, which keeps it consistent
        // with equals; for example, id 0x100000002 hashes to 3.
        return (int) (id ^ (id >>> 32));
    }

    public boolean sameStateAs(BaseViewHolder other)
    {
        // Compares display state rather than identity: the flags and view type must match, and the
        // id is not checked.
        return other.getFlags() == getFlags() && other.viewType == viewType;
    }

    /** The home list's view type of this item. */
    public int getType()
    {
        return viewType();
    }

    /** Whether the other item shows the same thing, so that replacing it needs no rebind. */
    public boolean isSameItem(BaseViewHolder other)
    {
        return sameStateAs(other);
    }

    /** Label hiding; only app rows have labels. */
    public void setHidden(boolean hidden)
    {
    }

    public void onAttached(ActionHandler handler, ItemHolder holder, View view)
    {

    }

    public final void applyVisibility(ItemHolder holder)
    {
        boolean visible = isVisible();
        View owner = holder.view;
        // Touches the view only when its visibility differs from the flag; hidden rows use
        // INVISIBLE, so they keep their layout space.
        if (visible != (owner.getVisibility() == View.VISIBLE))
        {
            owner.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        // Hidden rows are not bound, so their content stays as it was until they are made visible
        // again.
        if (visible)
        {
            bindView(holder);
        }
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }

        if (!(o instanceof BaseViewHolder))
        {
            return false;
        }

        final BaseViewHolder h = (BaseViewHolder) o;
        // Identity depends on the id alone; viewType and flags are not compared, which matches
        // hashCode.
        return itemId == h.itemId;
    }

    @Override
    public String toString()
    {
        return
                "Hsi(" +
                        "v=" + viewType + ", " +
                        "id=" + itemId + ")";
    }

    public static final class Companion
    {
    }
}
