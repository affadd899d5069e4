package app.core;

/** Builds the {@link LogFileWriter} that ServiceModule binds. */
public final class LogFileWriterFactory implements Definition {
    public static final LogFileWriterFactory INSTANCE = new LogFileWriterFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Ignores holder and params; every call returns a new writer.
        return new LogFileWriter();
    }
}
