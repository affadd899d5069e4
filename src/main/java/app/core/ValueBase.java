package app.core;

/** Base of named values such as ValueAnnotation. */
public class ValueBase {
}
