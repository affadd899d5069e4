/*
 * Creates one Registry during class initialization, hands it to ServiceModule.INSTANCE, then
 * publishes it as module.
 */
package app.core;

public final class AppModules {
    public static final Registry module;

    static {
        ServiceModule registrar = ServiceModule.INSTANCE;
        Registry appModule = new Registry(false);
        registrar.invoke(appModule);
        module = appModule;
    }
}
