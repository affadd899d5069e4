/*
 * Key type annotated with the name "value"; it adds nothing to KeyBase.
 */
package app.core;

@Keyed(
   name = "value"
)
public final class DefaultValueKey extends KeyBase {
}
