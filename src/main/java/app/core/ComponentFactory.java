/*
 * Builds a new ComponentImpl each time invoke() is called, using nine providers that the
 * constructor stores. invoke() resolves the context, session, settings, names, flag and config
 * providers to concrete values. The executor, cache and logger providers are passed through
 * Providers.of instead of being invoked.
 */
package app.core;

import android.content.Context;

public final class ComponentFactory implements Provider {
    public final Provider sessionProvider;
    public final Provider settingsProvider;
    /**
     * The field is typed as Provider, but the constructor only accepts an
     * ApplicationContextProvider, and the cast in invoke() relies on that.
     */
    public final Provider contextProvider;
    public final Provider executorProvider;
    public final Provider configProvider;
    public final Provider nameProvider;
    public final Provider flagProvider;
    public final Provider cacheProvider;
    public final Provider loggerProvider;

    @Override
    public final Object invoke() {
        // The context provider is cast to its concrete type rather than going through invoke().
        Context context = ((ApplicationContextProvider) contextProvider).getContext();
        // Config is passed last, after the logger, which differs from the field order. A provider
        // that yields another type fails here with ClassCastException.
        return new ComponentImpl(context, (Session) sessionProvider.invoke(), (Settings) settingsProvider.invoke(), Providers.of(executorProvider), (Names) nameProvider.invoke(), (EmptyMarkerTwo) flagProvider.invoke(), Providers.of(cacheProvider), Providers.of(loggerProvider), (Config) configProvider.invoke());

    }

    /**
     * Stores the providers without creating anything, so nothing is built until invoke() is
     * called.
     */
    public ComponentFactory(ApplicationContextProvider contextProvider, Provider sessionProvider, Provider settingsProvider, ExecutorProvider executorProvider, Provider nameProvider, Provider flagProvider, Provider cacheProvider, Provider loggerProvider, Provider configProvider) {
        this.contextProvider = contextProvider;
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.nameProvider = nameProvider;
        this.flagProvider = flagProvider;
        this.cacheProvider = cacheProvider;
        this.loggerProvider = loggerProvider;
        this.configProvider = configProvider;

    }

}
