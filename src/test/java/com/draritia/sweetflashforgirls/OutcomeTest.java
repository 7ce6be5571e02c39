/*
 * Tests the outcome requests and OutcomeManager against a server held by the AppStart.Served rule.
 * The server's replies echo the request path and the JSON it received. Answer turns the
 * asynchronous callbacks into a blocking wait: a latch of one opens when either onSuccess or
 * onFailure runs, and the test then reads the recorded fields. Other tests cover how the manager
 * builds entries, reads its stored flag and prints a source.
 */
package com.draritia.sweetflashforgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.common.net.rest.RestClient;
import app.outcome.MeasureOutcomeRequest;
import app.outcome.MeasureSourcesRequest;
import app.outcome.OutcomeManager;
import app.outcome.OutcomeRequestBase;
import app.outcome.source.OutcomeEntry;
import app.outcome.source.OutcomeSource;
import app.outcome.source.OutcomeSourceBody;
import app.outcome.type.ChannelType;
import app.push.AppPrefs;
import app.push.OutcomeMeasure;
import app.push.OutcomeParams;
import app.push.ResponseCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutcomeTest {

    /**
     * Holds the server the requests reach; stopping served.server makes it unreachable for the
     * rest of that test.
     */
    @Rule
    public AppStart.Served served = new AppStart.Served();

    /**
     * Records whichever callback fires first; the latch's countDown and await make the fields
     * written on the callback thread visible to the test thread.
     */
    static class Answer implements ResponseCallback {
        final CountDownLatch done = new CountDownLatch(1);
        boolean success;
        int status;
        String response;
        Throwable cause;

        @Override
        public void onSuccess(String response) {
            this.success = true;
            this.response = response;
            done.countDown();
        }

        @Override
        public void onFailure(int statusCode, String response, Throwable throwable) {
            this.status = statusCode;
            this.response = response;
            this.cause = throwable;
            done.countDown();
        }

        Answer await() throws InterruptedException {
            // Fails the test if no callback arrives within 10 seconds instead of hanging.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    static JSONObject sent(OutcomeRequestBase request) throws Exception {
        Answer answer = new Answer();
        // Sends the fixed body {"id":"purchase","value":3}, requires success and parses the echoed
        // reply.
        request.send(new JSONObject().put("id", "purchase").put("value", 3), answer);
        assertTrue(answer.await().success);
        return new JSONObject(answer.response);
    }

    @Test
    public void measureRequestsDeliverTheirJsonAndTheCallbackGetsTheReply() throws Exception {
        JSONObject reply = sent(new MeasureOutcomeRequest(new OutcomeMeasure()));
        // Each request type posts to its own path, and the server echoes the body under
        // "received".
        assertEquals("/outcomes/measure", reply.getString("path"));
        assertEquals("purchase", reply.getJSONObject("received").getString("id"));
        reply = sent(new MeasureSourcesRequest(new OutcomeMeasure()));
        assertEquals("/outcomes/measure_sources", reply.getString("path"));
        assertEquals(3, reply.getJSONObject("received").getInt("value"));
    }

    @Test
    public void refusedRequestAndUnreachableServerReachTheFailureHook() throws Exception {
        Answer refused = new Answer();
        // An unknown path gets a 404 whose body names the path; the failure hook receives status
        // and body with no throwable.
        RestClient.post("outcomes/unknown", new JSONObject(), refused);
        assertEquals(404, refused.await().status);
        assertTrue(refused.response.contains("unknown"));
        assertNull(refused.cause);

        // With the server stopped, the failure hook gets status 0 and an IOException as the cause,
        // and success is never set.
        served.server.stop();
        Answer unreachable = new Answer();
        new MeasureOutcomeRequest(new OutcomeMeasure()).send(new JSONObject(), unreachable);
        assertEquals(0, unreachable.await().status);
        assertTrue(unreachable.cause instanceof IOException);
        assertFalse(unreachable.success);
    }

    @Test
    public void paramsThatAreNotAnOutcomeMeasureThrowBeforeAnyRequest() {
        Answer answer = new Answer();
        // send casts the params to OutcomeMeasure before any request, so the ClassCastException is
        // thrown on the caller's thread.
        assertThrows(ClassCastException.class, () -> new MeasureOutcomeRequest(new OutcomeParams()).send(new JSONObject(), answer));
        assertThrows(ClassCastException.class, () -> new MeasureSourcesRequest(new OutcomeParams()).send(new JSONObject(), answer));
        // The latch count is still 1, proving neither callback ran for either request.
        assertEquals(1, answer.done.getCount());
    }

    @Test
    public void addOutcomeEntriesTagsEachIdWithItsChannelAndAddsNothingForNull() {
        // Only the first constructor argument is given; building entries here needs nothing else.
        OutcomeManager manager = new OutcomeManager(new MeasureOutcomeRequest(new OutcomeMeasure()), null, null);
        List<OutcomeEntry> entries = new ArrayList<>();
        manager.addOutcomeEntries(entries, new JSONArray().put("n1").put("n2"), ChannelType.NOTIFICATION);
        // A null array adds nothing, and entries keep their call order: n1 and n2 tagged
        // NOTIFICATION, then m1 tagged IAM.
        manager.addOutcomeEntries(entries, null, ChannelType.IAM);
        manager.addOutcomeEntries(entries, new JSONArray().put("m1"), ChannelType.IAM);
        assertEquals(3, entries.size());
        assertEquals("n2", entries.get(1).outcomeId);
        assertSame(ChannelType.NOTIFICATION, entries.get(1).channel);
        assertEquals("m1", entries.get(2).outcomeId);
        assertSame(ChannelType.IAM, entries.get(2).channel);
    }

    @Test
    public void isV2EnabledReadsTheStoredFlagAndIsFalseWhileNeverStored() {
        OutcomeManager manager = new OutcomeManager(null, null, null);
        // The flag is read from the preferences on each call, so a manager created before the
        // write still sees the change.
        assertFalse(manager.isV2Enabled());
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPrefs.preferencesName, Context.MODE_PRIVATE)
                .edit().putBoolean("PREFS_OS_OUTCOMES_V2", true).commit();
        assertTrue(manager.isV2Enabled());
    }

    @Test
    public void outcomeSourcePrintsItsIds() {
        OutcomeSourceBody direct = new OutcomeSourceBody();
        direct.notificationIds.put("n1");
        // Ids print as a JSON array with quotes, an empty array prints as [], and a missing
        // indirect body prints as null.
        assertEquals("OSOutcomeSource{directBody=OSOutcomeSourceBody{notificationIds=[\"n1\"], inAppMessagesIds=[]}, indirectBody=null}",
                new OutcomeSource(direct, null).toString());
    }
}
