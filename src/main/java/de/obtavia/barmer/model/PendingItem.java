/*
 * Empty type with no fields, constructor logic or behaviour of its own.
 */
package de.obtavia.barmer.model;

public class PendingItem {
}
