package app.push;

/**
 * Where OutcomeManager keeps outcomes.
 */
public interface OutcomeCache {
}
