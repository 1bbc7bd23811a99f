/*
 * An Apache HttpClient SSLSocketFactory that creates its sockets from its own TLS SSLContext
 * rather than from the superclass. Sockets that are layered over an existing connection are
 * hostname-checked with the inherited verifier before they are returned.
 */
package com.pribevan.chpaysdk.net;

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

class TrustAllSSLSocketFactory extends SSLSocketFactory{

    /**
     * This field initializer runs before the constructor body, so a NoSuchAlgorithmException here
     * propagates out of the constructor.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");
    /**
     * The truststore reaches only the superclass; initializing sslContext with nulls selects the
     * platform's default key managers, trust managers and randomness.
     */
    public TrustAllSSLSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException{
        super(truststore);
        // 使用系统默认的证书校验
        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket,String host,int port,boolean autoClose)throws IOException{
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket,host,port,autoClose);
        // verify throws IOException when the certificate does not match host, so the socket is
        // never returned in that case.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
