package app.push;

/**
 * What sends outcome requests for OutcomeManager.
 */
public interface OutcomeRequester {
}
