// Stand-in for the Tencent QQ open SDK's HTTP result (Util.Statistic) (plain stand-in, not the real SDK).
package analytics;

/** Body of an open-API answer and the bytes sent and received. */
public class HttpResponse {
	public final String body;
	public final long reqSize;
	public final long rspSize;

	public HttpResponse(String body, long reqSize, long rspSize) {
		this.body = body;
		this.reqSize = reqSize;
		this.rspSize = rspSize;
	}
}
