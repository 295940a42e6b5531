// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.common.framework.receipt.exception;

public class ReceiptException extends RuntimeException {
    public ReceiptException(String message) {
        super(message);
    }

    /** Keeps the cause's message, which is what the user is shown. */
    public ReceiptException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
