package app.core;

import java.util.ArrayList;

/** Keeps the parts that show notification dots. */
public final class DotsUpdater {
    public final ArrayList<DotsController> cards = new ArrayList<>();

    public DotsUpdater cardRegistry() {
        return this;
    }

    public void addCard(DotsController card) {
        cards.add(card);
    }
}
