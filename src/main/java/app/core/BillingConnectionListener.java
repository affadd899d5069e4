package app.core;

/** Told about the billing client's connection; BillingHolder only keeps a slot for one. */
public interface BillingConnectionListener {
}
