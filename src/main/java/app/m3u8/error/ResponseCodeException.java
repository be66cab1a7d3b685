/*
 * Checked exception carrying an HTTP status code beside its message; the no-argument constructor
 * leaves code at 0.
 */
package app.m3u8.error;

public class ResponseCodeException extends Exception {

    public static final long serialVersionUID = 1L;

    public ResponseCodeException() {
        super();
    }

    public ResponseCodeException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code;

    public int getCode() {
        return this.code;
    }
}
