/*
 * Checks StringSorter's ordering and PluginManager's message dispatch. A plugin declares the
 * message ids it wants, and dispatchMessage returns whether any registered plugin took the
 * message. A plugin registered as sync runs on the caller's thread and an async one on a thread
 * named UT-PLUGIN-ASYNC, except for message 1, which an async plugin receives on the caller's
 * thread. PluginManager is a process-wide singleton, so each test unregisters its plugins in
 * finally to keep later tests clean.
 */
package com.ut.mini;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ut.mini.plugin.PluginManager;
import com.ut.mini.plugin.UTMCPlugin;
import com.ut.mini.sort.StringSorter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** StringSorter and the plugin dispatch of com.ut.mini. */
@RunWith(RobolectricTestRunner.class)
public class UtMiniJobsTest {

    @Test
    public void sortsAscendingAndDescending() {
        StringSorter sorter = StringSorter.getInstance();
        // Ascending order is plain lexicographic, so "app_key" sorts before "method", "sign" and
        // "v".
        assertArrayEquals(new String[] {"app_key", "method", "sign", "v"},
                sorter.sort(new String[] {"v", "sign", "app_key", "method"}, true));
        assertArrayEquals(new String[] {"v", "sign", "method", "app_key"},
                sorter.sort(new String[] {"method", "v", "app_key", "sign"}, false));
        // An empty array gives null, not an empty array.
        assertNull(sorter.sort(new String[0], true));
    }

    /** Records each message with the name of the thread it arrived on. */
    static class RecordingPlugin extends UTMCPlugin {
        /**
         * A thread-safe list is needed because the async plugin appends from its own thread while
         * the test reads.
         */
        final List<String> got = new CopyOnWriteArrayList<String>();
        /**
         * Lets the test wait for the first async delivery; later deliveries only count it further
         * below zero, which has no effect.
         */
        final CountDownLatch arrived = new CountDownLatch(1);

        @Override
        public int[] returnRequiredMsgIds() {
            // Only ids 1 and 7 are wanted, so id 99 reaches no plugin and dispatch returns false.
            return new int[] {1, 7};
        }

        @Override
        public void onPluginMsgArrivedFromSDK(int msgId, Object payload) {
            got.add(msgId + ":" + payload + "@" + Thread.currentThread().getName());
            arrived.countDown();
        }
    }

    @Test
    public void deliversToSyncAtOnceAndToAsyncOnItsThreadUntilUnregistered() throws Exception {
        PluginManager manager = PluginManager.getInstance();
        RecordingPlugin sync = new RecordingPlugin();
        RecordingPlugin async = new RecordingPlugin();
        manager.registerPlugin(sync, false);
        manager.registerPlugin(async, true);
        String caller = Thread.currentThread().getName();
        try {
            assertFalse(manager.dispatchMessage(99, "ignored"));
            assertTrue(manager.dispatchMessage(7, "p"));
            // Checked without waiting: sync delivery is complete before dispatchMessage returns.
            assertEquals("[7:p@" + caller + "]", sync.got.toString());
            // The async plugin's delivery is awaited for up to five seconds before its thread name
            // is checked.
            assertTrue(async.arrived.await(5, TimeUnit.SECONDS));
            assertEquals("[7:p@UT-PLUGIN-ASYNC]", async.got.toString());
        } finally {
            manager.unregisterPlugin(sync);
            manager.unregisterPlugin(async);
        }
        // Once both plugins are unregistered, dispatch finds no taker and neither record grows
        // past one.
        assertFalse(manager.dispatchMessage(7, "late"));
        assertEquals(1, sync.got.size());
        assertEquals(1, async.got.size());
    }

    @Test
    public void messageOneReachesAnAsyncPluginOnTheCallingThread() {
        PluginManager manager = PluginManager.getInstance();
        RecordingPlugin async = new RecordingPlugin();
        manager.registerPlugin(async, true);
        try {
            assertTrue(manager.dispatchMessage(1, "start"));
            // Asserted with no wait: message 1 must already be recorded, on the calling thread,
            // when dispatch returns.
            assertEquals("[1:start@" + Thread.currentThread().getName() + "]", async.got.toString());
        } finally {
            manager.unregisterPlugin(async);
        }
    }
}
