package obvilix;

/**
 * Where DeviceInfo.resolveDeviceId found the device id (stored in DeviceInfo.idSource as the ordinal).
 */
public enum IdSource {
	PREFERENCES,
	SETTINGS,
	EXTERNAL_FILE,
	FALLBACK,
	GENERATED
}
