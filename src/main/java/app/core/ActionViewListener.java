/*
 * Callback pair reporting when an action view collapses or expands.
 */
package app.core;

@Deprecated
public interface ActionViewListener {
    void onActionViewCollapsed();

    void onActionViewExpanded();
}
