/*
 * Shorter name for the nested permission state enum.
 */
package app.core

typealias PermissionState = PermissionRequester.PermissionState
