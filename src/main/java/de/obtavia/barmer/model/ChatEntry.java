/*
 * Serializable yet empty, so serialization writes only its class descriptor.
 */
package de.obtavia.barmer.model;

import java.io.Serializable;

public class ChatEntry implements Serializable {
}
