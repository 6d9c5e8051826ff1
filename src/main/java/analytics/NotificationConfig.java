package analytics;

/**
 * What a push notification is shown with. DefaultFlags is the one flags type of NotificationUtils and
 * PushNotification (which implements this interface).
 */
public interface NotificationConfig {

	/**
	 * Sound, vibration and lights of a notification: bit 1 sound, bit 2 vibrate, bit 4 lights
	 * (the values of Notification.DEFAULT_SOUND / DEFAULT_VIBRATE / DEFAULT_LIGHTS).
	 */
	enum DefaultFlags {
		DEFAULT_MUTE(0),
		DEFAULT_SOUND(1),
		DEFAULT_VIBRATE(2),
		DEFAULT_SOUND_VIBRATE(3),
		DEFAULT_LIGHTS(4),
		DEFAULT_SOUND_LIGHTS(5),
		DEFAULT_VIBRATE_LIGHTS(6),
		DEFAULT_ALL(7);

		private final int value;

		DefaultFlags(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/** The flags of a bit value (only the low three bits count). */
		public static DefaultFlags fromValue(int value) {
			int bits = value & 7;
			for (DefaultFlags flags : values()) {
				if (flags.value == bits) {
					return flags;
				}
			}
			return DEFAULT_ALL;
		}
	}

	DefaultFlags getFlags();
}
