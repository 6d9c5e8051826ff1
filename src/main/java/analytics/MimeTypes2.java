/*
 * Builds MIME type strings by joining a type and a subtype with a slash. For example,
 * toMimeType("image", "png") gives "image/png".
 */
package analytics;

// static utility class to generate relevant MIME-types
public class MimeTypes2 {

	public static final String APPLICATION = "application";
	public static final String AUDIO = "audio";
	public static final String IMAGE = "image";
	public static final String TEXT = "text";
	public static final String VIDEO = "video";
	public static final String OCS = "ocs";
	public static final String X_WORLD = "x-world";

	/**
	 * Evaluates to "application/ocs" when the class is initialised.
	 */
	public static final String OCS_APPLICATION = toMimeType(APPLICATION, OCS);

	/**
	 * No validation is done. A null type throws NullPointerException from the StringBuilder
	 * constructor, and a null subtype is appended as the text "null".
	 */
	public static String toMimeType(String type, String subtype) {
		StringBuilder b = new StringBuilder(type);
		b.append("/").append(subtype);

		return b.toString();
	}
}
