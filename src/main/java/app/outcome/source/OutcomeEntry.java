/*
 * Pairs one outcome id with the channel it came from, as OutcomeManager builds it from JSON id
 * arrays.
 */
package app.outcome.source;

import app.outcome.type.ChannelType;

public class OutcomeEntry {
   public String outcomeId;
   public ChannelType channel;

   public OutcomeEntry(String outcomeId, ChannelType channel) {
      this.outcomeId = outcomeId;
      this.channel = channel;
   }
}
