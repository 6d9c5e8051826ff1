// Stand-in for the Tencent QQ open SDK's browser-login record (plain stand-in, not the real SDK).
package analytics;

/** What a browser login started from the auth dialog waits with. */
public class SignRequest {
	public QqAuthListener listener;
	public AuthDialog dialog;
	public String token;
}
