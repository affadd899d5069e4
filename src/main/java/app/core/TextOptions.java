package app.core;

/** Text options; ConfigHolder keeps the shared defaults. */
public record TextOptions(int size, boolean bold, boolean italic, int color, int gravity) {
}
