// Part of the stand-in server (see StubServer): a refused call, answered with successed false.
package stubserver;

public class ApiError extends Exception {
    final int status;

    /** A refusal the app reads from a successful answer: successed false and the message. */
    public ApiError(String message) {
        this(200, message);
    }

    public ApiError(int status, String message) {
        super(message);
        this.status = status;
    }
}
