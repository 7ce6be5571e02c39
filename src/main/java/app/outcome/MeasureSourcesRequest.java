/*
 * Follows the same flow as the plain measure request but posts to outcomes/measure_sources. The
 * params given to the constructor must be an OutcomeMeasure, because send casts them to build the
 * MeasureResponseHandler that reports to the callback.
 */
package app.outcome;

import app.common.net.rest.RestClient;
import app.push.MeasureResponseHandler;
import app.push.OutcomeMeasure;
import app.push.OutcomeParams;
import app.push.ResponseCallback;

import org.json.JSONObject;

public class MeasureSourcesRequest extends OutcomeRequestBase {
   public MeasureSourcesRequest(OutcomeParams params) {
      super(params);
   }

   @Override
   public void send(JSONObject jsonParam, ResponseCallback callback) {
      RestClient.post("outcomes/measure_sources", jsonParam, new MeasureResponseHandler((OutcomeMeasure)this.params, callback));
   }
}
