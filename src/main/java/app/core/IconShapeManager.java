package app.core;

/** The icon shape that launcher items are drawn with. */
public class IconShapeManager {
}
