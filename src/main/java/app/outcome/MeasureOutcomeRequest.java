/*
 * Sends an outcome measurement. send posts the given JSON to outcomes/measure, and a
 * MeasureResponseHandler built from the stored params, cast to OutcomeMeasure, passes the reply to
 * the callback.
 */
package app.outcome;

import app.common.net.rest.RestClient;
import app.push.MeasureResponseHandler;
import app.push.OutcomeMeasure;
import app.push.OutcomeParams;
import app.push.ResponseCallback;

import org.json.JSONObject;

public class MeasureOutcomeRequest extends OutcomeRequestBase {
   public MeasureOutcomeRequest(OutcomeParams params) {
      super(params);
   }

   @Override
   public void send(JSONObject jsonParam, ResponseCallback callback) {
      RestClient.post("outcomes/measure", jsonParam, new MeasureResponseHandler((OutcomeMeasure)this.params, callback));
   }
}
