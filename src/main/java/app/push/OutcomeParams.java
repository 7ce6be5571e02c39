package app.push;

/**
 * Parameters of an outcome request.
 */
public class OutcomeParams {
}
