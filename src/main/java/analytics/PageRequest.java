package analytics;

/**
 * The request of one page of an e-wall grid: GET of the page url with the page id.
 */
public class PageRequest extends AsyncJob {
	private final String url;

	public PageRequest(String url, String pageId) {
		this.url = url;
		put("page_id", pageId);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	protected void configure() {
		options = new RequestOptions();
		options.setSigned(false);
		apply(options);
	}
}
