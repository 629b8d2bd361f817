/*
 * Single-method callback shared by dialogs, permissions, file picking and location; the default
 * methods let implementers supply only onResult.
 */
package de.obtavia.barmer.base;

/**
 * Receives the result of an asynchronous step: a dialog button, a permission, a picked file, a
 * location.
 */
public interface ResultCallback<T> {
    void onResult(T result);

    /**
     * Ends the step, cancelled or not; the result goes on to onResult.
     */
    default void onComplete(T result, boolean cancelled) {
        // The cancelled flag is dropped here, so a cancelled step looks like a normal result
        // unless this is overridden.
        onResult(result);
    }

    /**
     * A picked choice of a choice dialog, with its two strings. Does nothing unless overridden.
     */
    default void onItemSelected(String first, String second) {
    }
}
