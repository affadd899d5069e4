/*
 * Pairs a request with a listener and hands itself to the registrar during construction, after
 * both fields are set.
 */
package app.core;

import dralalio.launcher.dialog.Listener;

public final class Registration {

    public final Request request;
    public final Listener listener;

    public Registration(final Request request, final Listener listener, final Registrar registrar) {
        this.request = request;
        this.listener = listener;

        registrar.register(this);
    }
}
