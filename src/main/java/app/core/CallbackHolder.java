/*
 * Wraps a LauncherItem.Dependencies reference in a single final field.
 */
package app.core;

public final class CallbackHolder {
  public final LauncherItem.Dependencies callback;

  public CallbackHolder(LauncherItem.Dependencies dependencies) {
    this.callback = dependencies;
  }
}
