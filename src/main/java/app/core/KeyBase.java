package app.core;

/** Base of named keys such as DefaultValueKey. */
public class KeyBase {
}
