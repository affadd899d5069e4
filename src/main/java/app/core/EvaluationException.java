package app.core;

/** A ValueEvaluator could not evaluate its input. */
public class EvaluationException extends Exception {
}
