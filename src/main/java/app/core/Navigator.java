package app.core;

import java.util.ArrayList;
import java.util.List;

/** A container key, bound and handed on; the model registers on its state channels here. */
public class Navigator {
    public final List<ItemRepository> listeners = new ArrayList<>();

    public void register(StateChannel channel, ItemRepository listener) {
        listeners.add(listener);
    }
}
