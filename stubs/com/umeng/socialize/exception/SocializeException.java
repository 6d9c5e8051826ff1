// Stand-in for the Umeng social SDK's SocializeException (plain stand-in, not the real SDK).
package com.umeng.socialize.exception;

/**
 * A failed social service call, with its status code.
 */
public class SocializeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public SocializeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public SocializeException(String message) {
        this(-1, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "SocializeException[" + errorCode + "]: " + getMessage();
    }
}
