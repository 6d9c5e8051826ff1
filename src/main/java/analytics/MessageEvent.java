package analytics;

public enum MessageEvent {

	/**
	 * 消息到达
	 */
	ARRIVED(600004),
	/**
	 * 消息显示
	 */
	SHOWED(600001),
	/**
	 * 消息打开
	 */
	OPENED(600003);
	
    private int code;

    private MessageEvent(int code) {
    	this.code = code;
    }

    public int getCode() {
    	return this.code;
    }

}
