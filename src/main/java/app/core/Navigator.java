package app.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the promotion cards that integrations ask to show, while they may be shown. */
public class Navigator {
    private final Context context;
    /**
     * Insertion-ordered, so cards keep the order they were first shown in; showing a type again
     * keeps its place.
     */
    public final Map<PromotionType, Widget> promotions = new LinkedHashMap<>();
    /** The home page, told of each card shown (the card) or dropped (null). */
    public java.util.function.BiConsumer<PromotionType, Widget> listener;

    public Navigator(Context context) {
        this.context = context;
    }

    /** Draws icons for the launcher's context. */
    public IconFactory iconFactory() {
        return new IconFactory(context);
    }

    /** Shows the integration's card for the type, or drops it when the integration no longer offers it. */
    public void showPromotion(PromotionType type, IntegrationState integration) {
        if (integration.canShowPrompt(type)) {
            // A new card replaces the type's old one each time.
            promotions.put(type, integration.createPromotionCard(type, new Widget.Builder(context)));
        } else {
            promotions.remove(type);
        }
        // Called on both paths; after a removal the listener gets null.
        if (listener != null) listener.accept(type, promotions.get(type));
    }

    /** The model registers here on each state channel it reports to. */
    public final java.util.List<ItemRepository> listeners = new java.util.ArrayList<>();

    public void register(StateChannel channel, ItemRepository listener) {
        listeners.add(listener);
    }
}
