package app.core;

/** How the billing client is set up; no member of it is used. */
public interface BillingConfig {
}
