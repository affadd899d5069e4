package app.core;

/** Base of Defaults. */
public class DefaultsBase {
}
