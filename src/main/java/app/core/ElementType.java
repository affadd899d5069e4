package app.core;

/** The section a home list item belongs to; a header is shown before each section. */
public interface ElementType {
}
