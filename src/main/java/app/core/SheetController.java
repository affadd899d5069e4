package app.core;

/** Moves a bottom sheet between its states. */
public interface SheetController {
    /** One change of a sheet's state. */
    interface StateAction {
    }
}
