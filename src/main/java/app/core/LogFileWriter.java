package app.core;

/** Bound in ServiceModule by {@link LogFileWriterFactory}. */
public class LogFileWriter {
}
