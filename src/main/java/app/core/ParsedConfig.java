package app.core;

/** A config parsed from JSON by a JsonConverter. */
public class ParsedConfig {
}
