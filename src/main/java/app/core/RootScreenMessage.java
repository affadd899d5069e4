/*
 * A singleton zero-argument provider that returns the error text for adding a screen keyed 'root'
 * as a sub-screen. Sharing INSTANCE avoids allocating one per call.
 */
package app.core;

public final class RootScreenMessage extends LambdaBase implements Provider {
    public static final RootScreenMessage INSTANCE = new RootScreenMessage();

    public RootScreenMessage() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return "A screen with key \'root\' cannot be added as a sub-screen!\nIf you are trying to add a sub-screen to your preferences model,\nuse the `subScreen {}` function.";
    }
}
