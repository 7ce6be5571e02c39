package app.push;

/**
 * A caller's hooks for the answer to a request.
 */
public interface ResponseCallback {

    /** The server answered with a 2xx status and this reply. */
    void onSuccess(String response);

    /**
     * The server answered with another status and reply, or, with status 0 and the cause, could
     * not be reached.
     */
    void onFailure(int statusCode, String response, Throwable throwable);
}
