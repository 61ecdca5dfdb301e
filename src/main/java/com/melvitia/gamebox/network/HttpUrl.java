package com.melvitia.gamebox.network;

/**
 * The server's base address, ending in "/". Read at every request, so tests may reassign it.
 * Defaults to the system property gamebox.server.
 */
public class HttpUrl {
    public static String URL_RELEASE = System.getProperty("gamebox.server", "http://127.0.0.1:8080/");
}
