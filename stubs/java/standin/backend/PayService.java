// Stand-in for the merchant backend: its collection funCodes.
package standin.backend;

/**
 * Collection funCodes of the backend stand-in: QR and scan orders, pay channels, payment code, home info.
 */
final class PayService {

	private PayService() {
	}

	static void register(BackendServer server) {
	}
}
