/*
 * String constants for MIME type parts, plus joinMimeType, which joins a type and a subtype with a
 * slash.
 */
package analytics;

public class MimeTypes {

	public static final String IMAGE = "image";
	
	public static final String TEXT = "text";

	public static final String APPLICATION = "application";
	public static final String OCS = "ocs";
	public static final String X_WORLD = "x-world";
	public static final String APK = "apk";
	/**
	 * Built by joinMimeType, so its value is "application/ocs".
	 */
	public static final String APPLICATION_OCS = joinMimeType(APPLICATION, OCS);
	
	public static final String VIDEO = "video";
	public static final String AUDIO = "audio";

	public static String joinMimeType(String first, String second) {
			return first + "/" + second;  
	}

}
