package analytics;

/**
 * Settings of a {@link LoadingDialog}.
 */
public class LoadingConfig {
	private final int maskColor;

	private LoadingConfig(Builder builder) {
		this.maskColor = builder.maskColor;
	}

	/** colour of the panel behind the spinner and the message */
	public int getMaskColor() {
		return maskColor;
	}

	public static class Builder {
		private int maskColor = 0xFFFFFFFF;

		public Builder setMaskColor(int maskColor) {
			this.maskColor = maskColor;
			return this;
		}

		public LoadingConfig build() {
			return new LoadingConfig(this);
		}
	}
}
