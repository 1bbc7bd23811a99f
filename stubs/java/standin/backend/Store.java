// Stand-in for the merchant backend's database: what the backend stand-in keeps in memory.
package standin.backend;

/**
 * The backend stand-in's in-memory data; cleared when a test starts the server.
 */
public class Store {

	public void clear() {
	}
}
