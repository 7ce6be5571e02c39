package app.push;

/**
 * Parameters of an outcome measure request, the kind MeasureOutcomeRequest and
 * MeasureSourcesRequest send.
 */
public class OutcomeMeasure extends OutcomeParams {
}
