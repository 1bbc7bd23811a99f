/*
 * Lazily builds one shared Apache DefaultHttpClient on a thread-safe connection pool, configured
 * with 30-second timeouts, a limit of 10 connections, HTTP/1.1, plain sockets for http on port 80
 * and an SSL socket factory for https on port 443. Because getHttpClient is synchronized, the
 * first caller builds the client and every later caller gets that same instance. If setup throws,
 * a plain client is returned instead and nothing is cached, so the next call tries the full setup
 * again.
 */
package com.minotec.buybalpay.net;

import org.apache.http.HttpVersion;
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
import org.apache.http.params.HttpProtocolParams;

public class HttpClientHelper {

	private static DefaultHttpClient sharedClient = null;
	/**
	 * Sets the per-route limit; the total limit is also 10, so requests to a single host can
	 * occupy the whole pool.
	 */
	private static int maxConnectionsPerRoute = 10;			//并发数 默认 10
	/**
	 * Used for three separate waits: leasing a pooled connection, connecting, and reading from the
	 * socket.
	 */
	private static int timeoutMillis = 30 * 1000;//超时时间默认为30s
	
	private HttpClientHelper() {
	}
	/*
	 * 取得HttpClient客户端
	 */
	public static synchronized DefaultHttpClient getHttpClient() {
		if (sharedClient == null) {
			try {
				//设置HttpClient参数
				BasicHttpParams httpParams = new BasicHttpParams();
				
				//超时设置
				ConnManagerParams.setTimeout(httpParams, timeoutMillis);
				//每个路由连接数
				ConnManagerParams.setMaxConnectionsPerRoute(httpParams,new ConnPerRouteBean(maxConnectionsPerRoute));
				//最大连接数
				ConnManagerParams.setMaxTotalConnections(httpParams, 10); 
				//超时
				HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
				//连接超时
				HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
				//关闭Nagle算法
				HttpConnectionParams.setTcpNoDelay(httpParams, true);
				//Socket建立缓冲
				HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
				//协议版本
				HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);

				// Register the HTTP and HTTPS Schemes
				SSLSocketFactory sslFactory = SSLSocketFactory.getSocketFactory();
				// With this verifier, a wildcard certificate name matches subdomains at any depth.
				sslFactory
						.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				SchemeRegistry schemeRegistry = new SchemeRegistry();
				schemeRegistry.register(new Scheme("http", PlainSocketFactory
						.getSocketFactory(), 80));
				schemeRegistry.register(new Scheme("https", sslFactory, 443));

				// A thread-safe manager is required because the one cached client is used from
				// several worker threads, such as NetHandler's POST tasks.
				ThreadSafeClientConnManager tcm = new ThreadSafeClientConnManager(
						httpParams, schemeRegistry);
				sharedClient = new DefaultHttpClient(tcm, httpParams);

			} catch (Exception e) {
				e.printStackTrace();
				// The fallback is not stored in sharedClient and uses library defaults, not the
				// pool settings above.
				return new DefaultHttpClient();
			}
		}
		return sharedClient;
	}

}
