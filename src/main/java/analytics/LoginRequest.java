/*
 * Builds a login AsyncJob that sends the password and, under the key code, the email address
 * given.
 */
package analytics;

public class LoginRequest extends AsyncJob {

    public LoginRequest(String emailadr, String password) {
        this.setMethod("com.taobao.alimama.favorite.login");
        this.put("password", password);
        this.put("code", emailadr);
    }
}
