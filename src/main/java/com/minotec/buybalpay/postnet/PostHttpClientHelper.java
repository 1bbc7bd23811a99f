/*
 * Lazily builds one shared Apache DefaultHttpClient and hands it to every caller, with plain HTTP
 * on port 80 and HTTPS on port 443 through this package's TrustAllSocketFactory. The synchronized
 * getter means only one thread runs the first build. The thread-safe connection manager then lets
 * several threads use the same client at once.
 */
package com.minotec.buybalpay.postnet;

import java.security.KeyStore;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class PostHttpClientHelper{
	
	private static int maxConnectionsPerRoute = 10;
	private static DefaultHttpClient httpClient;
	/**
	 * Thirty seconds, used for waiting on a pooled connection, for connecting and for each socket
	 * read.
	 */
	private static int timeout = 30*1000;
	
	private PostHttpClientHelper(){
		
	}
	
	/**
	 * If the build throws, a fresh default client is returned but not stored, so the next call
	 * runs the full setup again.
	 */
	public synchronized static DefaultHttpClient getHttpClient(){
		if(httpClient == null){
			try {
				KeyStore trustStore = KeyStore.getInstance(KeyStore
						.getDefaultType());
				// Loading with null creates an empty keystore, which the socket factory's
				// constructor needs.
				trustStore.load(null, null);
		
				HttpParams params = new BasicHttpParams();
		
				// set max timeout
				ConnManagerParams.setTimeout(params, timeout);
		
				// set max connections per host
				ConnManagerParams.setMaxConnectionsPerRoute(params,
						new ConnPerRouteBean(maxConnectionsPerRoute));
		
				// set max total connections on client
				ConnManagerParams.setMaxTotalConnections(params, 10);
		
				// set socket timeout
				HttpConnectionParams.setSoTimeout(params, timeout);
		
				// set connection timeout
				HttpConnectionParams.setConnectionTimeout(params, timeout);
		
				// set tcp no delay(Nagle algorithm)
				HttpConnectionParams.setTcpNoDelay(params, true);
		
				// set buffer size
				HttpConnectionParams.setSocketBufferSize(params, 8 * 1024);
		
				// set http protocol version
				HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		
				SSLSocketFactory sf = new TrustAllSocketFactory(
						trustStore);
				sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
		
				SchemeRegistry registry = new SchemeRegistry();
				registry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				registry.register(new Scheme("https", sf, 443));
		
				// The pool allows ten connections per route and ten in total, so with a single
				// host both limits are the same.
				ClientConnectionManager ccm = new ThreadSafeClientConnManager(
						params, registry);
		
				httpClient=new DefaultHttpClient(ccm, params);
			} catch (Exception e) {
				e.printStackTrace();
				return new DefaultHttpClient();
			}
		}
		return httpClient;
	}

}
