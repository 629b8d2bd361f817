/*
 * Called with one permission name at a time, together with its granted flag.
 */
package de.obtavia.barmer.base;

/**
 * Receives the answer to one requested permission.
 */
public interface PermissionCallback {
    void onPermissionResult(String permission, boolean granted);
}
