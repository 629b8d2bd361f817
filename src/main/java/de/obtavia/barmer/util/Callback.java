/*
 * A single-method result listener, so a lambda or method reference can implement it.
 */
package de.obtavia.barmer.util;

public interface Callback<T> {
    void onResult(T result);
}
