package app.core;

/** A {@link Definition} whose parameters are read as {@link CreationParams}. */
public interface FactoryFunction extends Definition {
}
