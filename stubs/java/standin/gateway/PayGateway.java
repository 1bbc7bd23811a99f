// Stand-in for the payment gateway that the embedded payment kit (com.pribevan.chpaysdk) posts its orders to.
package standin.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A small HTTP server on a free port of 127.0.0.1. {@link #start()} points this JVM's HTTP proxy settings
 * (http.proxyHost, http.proxyPort) at it, so the kit's requests reach it at the very gateway URL the code names;
 * 127.* and localhost still go direct (the JVM's default http.nonProxyHosts). It keeps each request (the URL asked
 * for and the body: the order, encrypted with the kit's public key) and takes no payment: holding no private key
 * of the gateway, it has no cashier answer the kit could open, so every order is answered 402, unpaid.
 */
public class PayGateway {

	/** One request as it came: the URL asked for and its body. */
	public static class Request {
		public final String url;
		public final String body;

		Request(String url, String body) {
			this.url = url;
			this.body = body;
		}
	}

	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final HttpServer server;

	private PayGateway() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	/** Starts the gateway and sends this JVM's HTTP requests to other hosts through it. */
	public static PayGateway start() throws IOException {
		PayGateway gateway = new PayGateway();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(gateway.server.getAddress().getPort()));
		return gateway;
	}

	/** Stops the gateway and drops the proxy settings. */
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		// through a proxy the request line carries the whole URL
		requests.add(new Request(exchange.getRequestURI().toString(), body));
		System.out.println("payment gateway stand-in: " + exchange.getRequestURI() + " answered unpaid");
		exchange.sendResponseHeaders(402, -1);
		exchange.close();
	}
}
