/*
 * Builds a flat list of view holders grouped under headers. addItem appends each holder. When the
 * holder's element type differs from the last section and is not an ExcludedElementType, addItem
 * first inserts a SectionHeader and records a Section. getSections exposes the recorded sections
 * only once the list is large enough.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class SectionIndex {
    public static final SectionIndexCompanion Companion = new SectionIndexCompanion();
    public final List<BaseViewHolder> items;
    /**
     * This stays null until the first item that is not excluded, and it is never set by excluded
     * types.
     */
    public ElementType lastSection;
    public final ArrayList<Section> sections;

    public SectionIndex(int initialCapacity) {
        // The capacity is max(30, n) + n, so the delegating constructor's 16 gives 46.
        items = new ArrayList<>(Math.max(30, initialCapacity) + initialCapacity);
        sections = new ArrayList<>(30);
    }

    public SectionIndex(Object ignored) {
        this(16);
    }

    public SectionIndex() {
        // Calling with no arguments always fails with a NullPointerException.
        throw null;
    }

    public final void addItem(BaseViewHolder messageEntity) {
        ElementType entitySection = messageEntity.getElementType();
        ElementType elementType = lastSection;
        List<BaseViewHolder> hsiList = items;

        // A header is inserted whenever the section changes, except for excluded element types
        if ((elementType == null || !InsetsComparator.areEqual(elementType, entitySection)) && !(entitySection instanceof ExcludedElementType)) {
            lastSection = entitySection;
            // The index is the position just after the header. The first item of an empty list
            // gives index 1, with the header at 0 and the item at 1.
            Section is = new Section(entitySection, hsiList.size() + 1);
            // Sections compare by type alone, so a type that returns after another section throws
            // here instead of adding a second header.
            if (sections.contains(is)) {
                throw new IllegalStateException(("Section " + entitySection + " already added. hsi: " + messageEntity + ", lastSection: " + lastSection + ", lastHsi: " + String.valueOf((Object) ListUtils.last(hsiList)) + " sectionsSize: " + sections.size() + ", hsiListSize: " + hsiList.size()).toString());
            }
            sections.add(is);
            hsiList.add(new SectionHeader(entitySection));
        }
        hsiList.add(messageEntity);

    }

    public final List<Section> getSections() {
        ArrayList<Section> arrayList = sections;
        // The counts include headers. Three sections of one item each give 6 entries and qualify.
        // Otherwise EmptyRects.value is returned. The internal list itself is returned, not a
        // copy.
        return items.size() >= 6 && arrayList.size() >= 3 ? arrayList : EmptyRects.value;
    }

    public static final class SectionIndexCompanion {
    }

    /**
     * Its hashCode and equals use only the element type and ignore the index.
     */
    public static final class Section {

        public final ElementType section;
        public final int index;

        public Section(ElementType section, int index) {
            this.section = section;
            this.index = index;
        }

        @Override
        public final int hashCode() {
            return section.hashCode();
        }

        @Override
        public final String toString() {
            return "Is(s=" + section + ")";
        }

        @Override
        public final boolean equals(Object that) {
            if (this == that) {
                return true;
            }
            if (!(that instanceof Section)) {
                return false;
            }
            ElementType thatSection = ((Section) that).section;

            if (!InsetsComparator.areEqual(section, thatSection)) {
                return false;
            }
            return true;
        }

    }
}
