/*
 * Each request type carries a fixed integer code, returned by getCode. The codes are spaced by
 * range: 0 to 6, 50 to 53, 300 to 302, and 2000 upward.
 */
package unnamed;

/**
 * An enum that defines all of the request types used to communicate with the online api services.
 */
public enum RequestType {

	LOGIN(0),
	VERSION(1),
	NOTIFY_PERFORMING_UPDATE(2),
	GET_MD5_CHECKSUM(3),
	NOTIFY_EXPIRED_LICENSE(4),
	VERIFY_CREDENTIALS(5),
	REJECTED_LICENSE(6),
	SAVE(50),
	REMOVE(51),
	GET_SAVES(52),
	GET_FILE(53),
	ACTIVATE(300),
	DEACTIVATE(301),
	RENEW_LICENSE(302),
	API_ACTIVATE(2000),
	API_REPORT(2001);

	private final int code;

	RequestType(int code) {
		this.code = code;
	}

	public final int getCode() {
		return code;
	}
}
