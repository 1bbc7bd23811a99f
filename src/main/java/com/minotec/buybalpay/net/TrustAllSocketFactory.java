/*
 * Hands the Apache HTTP client TLS sockets made by an SSLContext with the platform's default
 * settings, not by the keystore given to the constructor, and checks the host name on every
 * layered socket.
 */
package com.minotec.buybalpay.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * Android https提交使用系统默认ssl证书验证的 {@link SSLSocketFactory}
 */
class TrustAllSocketFactory extends SSLSocketFactory {

	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// Null arguments pick the platform's default key managers, trust managers and random
		// source.
		sslContext.init(null, null, null);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		// The configured hostname verifier throws on a name mismatch, so that socket is never
		// returned.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}
}
