package app.core;

/** A component an AppContainer hands out; no member of it is used. */
public class Component {
}
