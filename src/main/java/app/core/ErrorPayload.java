package app.core;

/** The error body a PvException keeps. */
public class ErrorPayload {
}
