package analytics;

/**
 * A row of the wifi scan table ({@link ScanStore}).
 */
public class ScanRecord {
	private int key;
	private int status;
	private int result;
	private int count;
	private String payload;
	private long firstTime;
	private long lastTime;

	public int getKey() {
		return key;
	}

	public void setKey(int key) {
		this.key = key;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public long getFirstTime() {
		return firstTime;
	}

	public void setFirstTime(long firstTime) {
		this.firstTime = firstTime;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	@Override
	public String toString() {
		return "ScanRecord[key=" + key + ", status=" + status + ", result=" + result + ", count=" + count
				+ ", payload=" + payload + ", firstTime=" + firstTime + ", lastTime=" + lastTime + "]";
	}
}
