// Stand-in for the merchant backend: its account funCodes.
package standin.backend;

/**
 * Account funCodes of the backend stand-in: log-in, SMS codes, registration, password reset, adverts, my info.
 */
final class AccountService {

	private AccountService() {
	}

	static void register(BackendServer server) {
	}
}
