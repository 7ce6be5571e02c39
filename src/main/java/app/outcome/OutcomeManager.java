/*
 * Holds the requester, cache and preference store that outcome code shares. It adds two helpers:
 * one turns a JSON array of ids into channel-tagged entries, and the other reads the outcomes v2
 * flag from app preferences.
 */
package app.outcome;

import app.push.AppPrefs;
import app.push.OutcomeCache;
import app.push.OutcomeRequester;
import app.push.PreferenceStore;

import app.outcome.source.OutcomeEntry;
import app.outcome.type.ChannelType;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class OutcomeManager {
   public OutcomeRequester requester;
   public OutcomeCache store;
   public PreferenceStore prefs;

   public OutcomeManager(OutcomeRequester requester, OutcomeCache store, PreferenceStore prefs) {
      this.requester = requester;
      this.store = store;
      this.prefs = prefs;
   }

   /**
    * Appends to the caller's list in array order. A null array adds nothing, and an element that
    * getString rejects is logged and skipped while the rest are still added.
    */
   public final void addOutcomeEntries(List<OutcomeEntry> entries, JSONArray jsonArray, ChannelType channel) {
      if (jsonArray != null) {
         for(int i = 0; i < jsonArray.length(); ++i) {
            try {
               String outcomeId = jsonArray.getString(i);
               entries.add(new OutcomeEntry(outcomeId, channel));
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

      }
   }

   public boolean isV2Enabled() {
      return AppPrefs.getBoolean(AppPrefs.preferencesName, "PREFS_OS_OUTCOMES_V2", false);
   }
}
