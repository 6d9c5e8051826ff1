/*
 * Unchecked exception for the analytics package; each constructor passes its message and/or cause
 * unchanged to RuntimeException, so callers need no throws clause.
 */
package analytics;

public class AppException extends RuntimeException {

    private static final long serialVersionUID = 7972126303816120616L;

    public AppException() {
        super();
    }

    public AppException(String msg) {
        super(msg);
    }
    
    public AppException(Throwable throwable) {
        super(throwable);
    }

    public AppException(String msg, Throwable throwable) {
        super(msg, throwable);
    }
}
