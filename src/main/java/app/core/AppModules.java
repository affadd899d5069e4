package app.core;

/**
 * Holds the module built once, when this class is first loaded.
 */
public final class AppModules {
    public static final AppModule module;

    static {
        ModuleRegistrar registrar = ModuleRegistrar.INSTANCE;
        AppModule appModule = new AppModule(false);
        // The registrar fills the module before it is published through the static field.
        registrar.invoke(appModule);
        module = appModule;
    }
}
