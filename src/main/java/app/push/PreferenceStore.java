package app.push;

/**
 * The preferences OutcomeManager was given.
 */
public interface PreferenceStore {
}
