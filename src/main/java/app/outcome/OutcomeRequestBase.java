/*
 * Abstract base that holds the OutcomeParams for subclasses.
 */
package app.outcome;

import app.push.OutcomeParams;
import app.push.OutcomeRequester;
import app.push.ResponseCallback;

import org.json.JSONObject;

/**
 * An outcome request with its params; each kind sends its JSON to its own path.
 */
public abstract class OutcomeRequestBase implements OutcomeRequester {
   /**
    * Public and mutable, so params can be replaced after construction.
    */
   public OutcomeParams params;

   public OutcomeRequestBase(OutcomeParams params) {
      this.params = params;
   }

   /**
    * The callback gets the outcome of the request built from jsonParam.
    */
   public abstract void send(JSONObject jsonParam, ResponseCallback callback);
}
