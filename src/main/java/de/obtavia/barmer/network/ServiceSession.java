/*
 * A single mutable holder; ServiceClient keeps one shared static instance of it.
 */
package de.obtavia.barmer.network;

/**
 * The service session: the token that every request sends.
 */
public class ServiceSession {
    public String token;
}
