package cn.com.welrafen.testing;

import java.io.IOException;
import java.io.UncheckedIOException;

import standin.server.BackendServer;

/** The backend stand-in (stubs/), started once per JVM on a free port of 127.0.0.1. */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = new BackendServer().start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }
}
