/*
 * Adds no members of its own beyond those inherited from LauncherItemBase.
 */
package app.core;

public interface LauncherItem2 extends LauncherItemBase {
}
