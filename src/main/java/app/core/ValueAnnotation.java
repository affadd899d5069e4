/*
 * Empty ValueBase subclass, marked with NamedAs under the name value.
 */
package app.core;

@NamedAs(name = "value")
public final class ValueAnnotation extends ValueBase {
}
