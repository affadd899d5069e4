package app.core;

/**
 * The persistent key of a launcher item: a type (8 bits) and an id within that type (24 bits),
 * packed into one int by {@link #packedId()}.
 */
public final class ItemKey {
    public final int id;
    public final int type;

    public ItemKey(int id, int type) {
        this.id = id;
        this.type = type;
    }

    /** For a stored row's (long) id. */
    public ItemKey(long id, int type) {
        this((int) id, type);
    }

    public int packedId() {
        // id must lie in 0..16777215 and type in 0..255; type 2, id 5 packs to 33554437. A larger
        // or negative id overlaps the type bits.
        return (type << 24) | id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemKey)) return false;
        ItemKey other = (ItemKey) o;
        return id == other.id && type == other.type;
    }

    @Override
    public int hashCode() {
        return packedId();
    }

    @Override
    public String toString() {
        return "Ik(t=" + type + ", id=" + id + ")";
    }
}
