package analytics;

import java.util.Map;

public class EventParams {

	private final int code;
	private final Map<String, String> extras;
	private final String[] args;

	private final Class<?> type;

	public static class Builder {
		private int code;
		private Map<String, String> extras;
		private String[] args;
		private Class<?> type;

		public Builder(int code, Map<String, String> extras, Class<?> type,
				String... args) {
			this.code = code;
			this.extras = extras;
			this.args = args;
			this.type = type;
		}

		public EventParams build() {
			return new EventParams(this);
		}

	}

	private EventParams(Builder builder) {
		this.code = builder.code;
		this.extras = builder.extras;
		this.args = builder.args;
		this.type = builder.type;
	}

	public Class<?> getType() {
		return type;
	}

	public int getCode() {
		return code;
	}

	public Map<String, String> getExtras() {
		return extras;
	}

	public String[] getArgs() {
		return args;
	}
}
