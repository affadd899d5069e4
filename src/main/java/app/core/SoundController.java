package app.core;

/** Bound in ServiceModule by {@link SoundControllerFactory}. */
public class SoundController {
}
