package app.core;

/** The data a sheet or service is built over; the sheets shown so far read none of it. */
public interface DataSource {
}
