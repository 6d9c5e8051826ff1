// Stand-in for the JPush SDK's TagAliasCallback interface (plain stand-in, not the real SDK).
package analytics;

import java.util.Set;

/**
 * Result of PushClient.setAlias / setTags: code 0 on success, else the SDK's error code
 * (6002 not registered, 6003 invalid alias, 6004 alias too long, 6005 invalid tag, 6006 tag too long,
 * 6007 too many tags).
 */
public interface ResultListener {

	void onEvent(int code, String alias, Set<String> tags);
}
