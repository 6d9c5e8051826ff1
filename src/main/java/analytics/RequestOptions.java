package analytics;

import java.io.OutputStream;

/**
 * Options of one request of the e-wall request layer: how it runs (mode), its cache (key, tag,
 * scope, max age), a ranged download into a stream, retries, signing and a host override.
 */
public class RequestOptions {
	public static final int SCOPE_MEMORY = 0;

	private int mode = NetworkRequestManager.MODE_NETWORK;
	/** first byte to fetch (a Range request when > 0) */
	public long startOffset = 0;
	/** most bytes read from the response */
	public long maxLength = 4L * 1024 * 1024;
	/** when set, the body is written here instead of being kept */
	public OutputStream outputStream;
	/** attempts after the first one failed on a network error */
	public int retryCount = 1;
	/** seconds a cached response stays valid */
	public int maxAge = Response.DEFAULT_MAX_AGE;

	private boolean signed = true;
	private boolean cacheable = true;
	private String host;
	private String cacheKey;
	private String cacheTag;
	private int cacheScope = SCOPE_MEMORY;

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean isSigned() {
		return signed;
	}

	public void setSigned(boolean signed) {
		this.signed = signed;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public boolean isCacheable() {
		return cacheable;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}

	/** @return the cache key, or null when the response is not to be cached */
	public String getCacheKey() {
		return cacheable ? cacheKey : null;
	}

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	public String getCacheTag() {
		return cacheTag;
	}

	public void setCacheTag(String cacheTag) {
		this.cacheTag = cacheTag;
	}

	public int getCacheScope() {
		return cacheScope;
	}

	public void setCacheScope(int cacheScope) {
		this.cacheScope = cacheScope;
	}
}
