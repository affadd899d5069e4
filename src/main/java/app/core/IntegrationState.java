package app.core;

/** An integration that offers promotion cards (its Pro promotion and its permission prompt). */
public interface IntegrationState {
    boolean canShowPrompt(PromotionType type);

    Widget createPromotionCard(PromotionType type, Widget.Builder builder);

    boolean isIntegrationReady();
}
