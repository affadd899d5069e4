package app.core;

/** The key ServiceModule binds PurchaseDialogFactory (DialogDefinition) under; the class it builds implements this. */
public interface DialogPresenter {
}
