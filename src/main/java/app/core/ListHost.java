package app.core;

/** The list a long-pressed item sits in. */
public interface ListHost {
}
