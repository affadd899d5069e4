package app.core;

/** The promotion cards an integration can ask the navigator to show. */
public enum PromotionType {
    SESAME_PRO_PROMOTION,
    SESAME_PERMISSION_PROMPT
}
