/*
 * Value pair tying a launcher item to an integer search-hint type. Two pairs are equal when their
 * items are equal, with nulls handled, and their types match. The hash combines both values, so
 * pairs can serve as set or map keys.
 */
package app.core;

public final class ItemHintTypeMapping {
    public final LauncherItem itemInfo;
    public final int searchHintType;

    public ItemHintTypeMapping(LauncherItem launcherItem, int i) {
        this.itemInfo = launcherItem;
        this.searchHintType = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ItemHintTypeMapping)) {
            return false;
        }
        ItemHintTypeMapping other = (ItemHintTypeMapping) obj;
        LauncherItem launcherItem = this.itemInfo;
        LauncherItem launcherItem2 = other.itemInfo;
        if (!NullSafe.areEqual(launcherItem, launcherItem2)) {
            return false;
        }
        return this.searchHintType == other.searchHintType;
    }

    @Override
    public final int hashCode() {
        // The hash is the item's hash times 31 plus the type's hash, so itemInfo must be non-null
        // here.
        int hash = this.itemInfo.hashCode() * 31;
        return EnumHash.hashOf(this.searchHintType) + hash;
    }

    @Override
    public final String toString() {
        LauncherItem launcherItem = this.itemInfo;
        StringBuilder sb = new StringBuilder();
        sb.append("ItemInfoToHintTypeMapping(itemInfo=");
        sb.append(launcherItem);
        sb.append(", searchHintType=");
        // Prints the type through the SearchHintType name lookup rather than as the raw integer.
        sb.append(SearchHintType.nameOf(this.searchHintType));
        sb.append(")");
        return sb.toString();
    }
}
