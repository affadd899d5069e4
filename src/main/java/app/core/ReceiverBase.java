package app.core;

/** Base of ReceiverRef. */
public class ReceiverBase {
}
