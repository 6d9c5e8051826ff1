package analytics;

/**
 * Addresses of the account (pass) service used by the login module.
 */
public class ApiConstants {
	/** login, find password: act=loginverify, get_email, check_bind_mobile */
	public static final String LOGIN_URL = AppConfig.LOGIN_URL;
	/** third-party account bind page */
	public static final String BIND_URL = AppConfig.BIND_URL;
	/** mobile registration and the other account acts (check_mobile, send_validation_code, ...) */
	public static final String API_URL = "http://pass.vendor.example/signup/api/mobile.aspx";
	/** registration by user name and mail */
	public static final String ACCOUNT_API_URL = "http://pass.vendor.example/signup/api/account.aspx";
}
