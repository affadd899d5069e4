package app.core;

/** The components an AppContainer hands out; no member of it is used. */
public class ComponentList {
}
