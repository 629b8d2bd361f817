/*
 * Plain mutable holder: both public fields start null until a caller sets them.
 */
package de.obtavia.barmer.base;

/**
 * A message for the user and the callback that gets the pressed button.
 */
public class MessageInfo {
    public String message;
    public ResultCallback<Integer> callback;
}
