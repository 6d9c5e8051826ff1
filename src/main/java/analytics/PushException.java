package analytics;

public class PushException extends RuntimeException {

	private static final long serialVersionUID = -2081008316229078476L;
	
	public PushException() {
        super();
    }
    
    public PushException(String message, Throwable cause) {
        super(message, cause);
    }

    public PushException(String message) {
        super(message);
    }

    public PushException(Throwable throwable) {
        super(throwable);
    }
}
