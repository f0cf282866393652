/*
 * Process-wide mutable flag, false until set; reads and writes are unsynchronized.
 */
package app.dialog;

public final class PermissionFlags {

    public static boolean permissionRequested = false;
}
