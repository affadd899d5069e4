package app.core;

/** What a JsonConverter parses within. */
public class ParseContext {
}
