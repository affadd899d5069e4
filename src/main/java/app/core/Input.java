package app.core;

/** What a ValueEvaluator evaluates. */
public class Input {
}
