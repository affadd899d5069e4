package app.core;

import java.util.ArrayList;

/**
 * Mutable holder; the list reference is final but its contents are changed in place by users.
 */
public final class ItemHolder {
    public final ArrayList items = new ArrayList<>();
}
