/*
 * App-side alias of Kotlin's five-argument function type, with no added members.
 */
package app.core;

public interface Function5<T1, T2, T3, T4, T5, R> extends kotlin.jvm.functions.Function5<T1, T2, T3, T4, T5, R> {
}
