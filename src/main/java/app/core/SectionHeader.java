package app.core;

import android.widget.TextView;

/** The header row shown before the first item of a section. */
public final class SectionHeader extends BaseViewHolder {
    public static final int VIEW_TYPE = 5;
    public final ElementType section;

    public SectionHeader(ElementType section) {
        // Every header uses view type 5.
        super(VIEW_TYPE);
        this.section = section;
    }

    @Override
    public void bindView(ItemHolder holder) {
        // Other views stay unbound; the text is the section's toString().
        if (holder.view instanceof TextView) {
            ((TextView) holder.view).setText(section.toString());
        }
    }
}
