package app.core;

/** A Pro feature that a purchase button is offered for. */
public enum FeatureFlag {
    /**
     * The only constant, so values() has one entry and its ordinal is 0.
     */
    FEATURE_PREVIEW
}
