/*
 * Adapter that forwards RestClient answers for an outcome measure to the caller's callback.
 */
package app.push;

/**
 * The handler RestClient answers for an outcome measure request: hands success and failure on to
 * the caller's callback.
 */
public class MeasureResponseHandler implements ResponseCallback {

    public final OutcomeMeasure measure;
    public final ResponseCallback callback;

    public MeasureResponseHandler(OutcomeMeasure measure, ResponseCallback callback) {
        this.measure = measure;
        this.callback = callback;
    }

    /**
     * Forwarded unchanged on RestClient's worker thread, so the callback must switch threads
     * itself before touching views.
     */
    @Override
    public void onSuccess(String response) {
        callback.onSuccess(response);
    }

    /**
     * All three values pass through as is, including status 0 with a cause when there was no
     * connection.
     */
    @Override
    public void onFailure(int statusCode, String response, Throwable throwable) {
        callback.onFailure(statusCode, response, throwable);
    }
}
