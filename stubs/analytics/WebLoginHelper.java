// Stand-in for the Sina Weibo SDK's web authorization helper (plain stand-in, not the real SDK):
// the login module's BaseLoginActivity declares a field of this type and never uses it.
package analytics;

public class WebLoginHelper {
}
