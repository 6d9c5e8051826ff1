package analytics;

/**
 * A message whose notification opens a downloaded file (an APK to install).
 */
public class BrowserHandler extends ActionHandler {

	private static final long serialVersionUID = 4301675046213352127L;

	public String filePath;
}
