/*
 * Passes each socket request to the wrapped factory and, before returning the socket, limits an
 * SSLSocket to the protocols in PROTOCOLS. Cipher suites come unchanged from the wrapped factory,
 * and sockets that are not an SSLSocket come back as they are.
 */
package com.amazon.alexa.voice.core.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps a socket factory so that every socket it makes speaks TLS 1.2 (older Android versions
 * leave it off by default).
 */
final class TLSSocketFactory extends SSLSocketFactory {
    /**
     * The complete list of protocols left enabled on each socket; any protocol not listed here is
     * turned off.
     */
    private static final String[] PROTOCOLS = {"TLSv1.2"};

    private final SSLSocketFactory delegate;

    TLSSocketFactory(final SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // Even an unconnected socket gets its protocols set now, before any handshake can happen.
        return enableTls(delegate.createSocket());
    }

    @Override
    public Socket createSocket(final Socket socket, final String host, final int port,
                               final boolean autoClose) throws IOException {
        // The layered form wraps an already open connection, such as one through a proxy, and is
        // limited the same way.
        return enableTls(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(final String host, final int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final String host, final int port, final InetAddress localHost,
                               final int localPort) throws IOException {
        return enableTls(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(final InetAddress host, final int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(final InetAddress address, final int port,
                               final InetAddress localAddress, final int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress, localPort));
    }

    private static Socket enableTls(final Socket socket) {
        // setEnabledProtocols replaces the enabled list rather than adding to it, so TLS 1.2 is
        // the only protocol offered.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }
}
