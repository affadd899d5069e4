package app.core;

/** The process-wide value that {@link GlobalState#sharedState} holds. */
public class SharedData {
}
