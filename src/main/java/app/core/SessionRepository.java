package app.core;

/** The key ServiceModule binds LauncherPresenter (LauncherDefinition) under; the class it builds implements this. */
public interface SessionRepository { ItemController getController(PackageIdentifier p);
}
