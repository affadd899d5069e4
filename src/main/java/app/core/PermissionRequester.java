/*
 * Declares the contract for checking and requesting runtime permissions. Outcomes go to
 * PermissionCallback listeners, and the interface also reports in-progress and denial status.
 * Per-permission state and values are resolved or loaded through methods that take a Continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;

import android.app.Activity;

public interface PermissionRequester {
  public static final Companion Companion = PermissionRequester.Companion.INSTANCE;

  /**
   * Separates a granted permission from one refused once and one refused for good.
   */
  public static enum PermissionState {
    GRANTED,
    DENIED_ONCE,
    DENIED_FOREVER;

    PermissionState() {
    }
  }

  public static interface PermissionCallback {
    void onResult(Activity activity, String permission, boolean granted);
  }

  public static final class Companion {
    public static final Companion INSTANCE = new Companion();
  }

  boolean hasPermission(String permission);

  void requestPermission(PermissionCallback callback);

  boolean isRequesting();

  void onPermissionsResult(Activity activity, String[] permissions, int[] grantResults);

  boolean isPending();

  void removeCallback(PermissionCallback callback);

  /**
   * Takes a Kotlin Continuation as its last parameter, which is the shape a suspend function has
   * when seen from Java.
   */
  Enum resolveState(String permission, Continuation continuation);

  CharSequence getRationale(String permission);

  boolean isPermanentlyDenied();

  boolean shouldShowRationale();

  Object loadValue(String permission, Continuation continuation);
}
