/*
 * Produces a V from an input at a float value, or throws EvaluationException.
 */
package app.core;

public interface ValueEvaluator<V> {
    V evaluateAt(Input input, float value) throws EvaluationException;
}
