package analytics;

import java.io.Serializable;

/**
 * 歌词中的一行：开始时间（毫秒）与内容
 */
public class Hotspot implements Serializable {

	private static final long serialVersionUID = 1L;
	private int startTime;
	private String content;

	public int getStartTime() {
		return startTime;
	}

	public void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getText() {
		return content;
	}
}
