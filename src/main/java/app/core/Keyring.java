package app.core;

/** Looked up by the container's definitions; nothing binds or reads it yet. */
public interface Keyring {
}
