package app.core;

/** Marks a component that keeps views current from system state (clock ticks, notifications). */
public interface DotsController {
}
