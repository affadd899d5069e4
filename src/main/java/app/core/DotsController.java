package app.core;

/** A part that takes part in showing notification dots. */
public interface DotsController {
}
