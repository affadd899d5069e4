package app.core;

/** Builds the {@link SoundController} that ServiceModule binds. */
public final class SoundControllerFactory implements Definition {
    public static final SoundControllerFactory INSTANCE = new SoundControllerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call builds a new controller; nothing is cached here.
        return new SoundController();
    }
}
