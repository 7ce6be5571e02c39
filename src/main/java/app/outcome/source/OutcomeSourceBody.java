/*
 * Carries notification ids and in-app message ids as JSON arrays, both starting empty rather than
 * null so callers can append at once.
 */
package app.outcome.source;

import org.json.JSONArray;

public class OutcomeSourceBody {
   public JSONArray notificationIds;
   public JSONArray inAppMessagesIds;

   public OutcomeSourceBody() {
      this.notificationIds = new JSONArray();
      this.inAppMessagesIds = new JSONArray();
   }

   @Override
   public String toString() {
      return "OSOutcomeSourceBody{notificationIds=" + this.notificationIds + ", inAppMessagesIds=" + this.inAppMessagesIds + '}';
   }
}
