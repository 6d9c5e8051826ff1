package analytics;

import java.util.ArrayList;

/**
 * A rich-push message: a page (openUrl) with its resources, shown by PushActivity.
 */
public class InAppHandler extends ActionHandler {

	private static final long serialVersionUID = -6713920174455802384L;

	public String openUrl = "";
	public ArrayList<String> resourceUrls;
	public String xmlContent = "";

	@Override
	public boolean opensActivity() {
		return true;
	}
}
