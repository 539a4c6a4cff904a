/*
 * Exercises pay tokens, the pay route, lottery calls and leaderboard scores through the SDK's
 * public calls, checking callbacks recorded in events and calls seen by the gateway. Most tests
 * first init the SDK and log in; without a login each service refuses with -2210. Score tests also
 * read the ReportScore table directly through cachedScores() to check what is kept and marked
 * submitted.
 */
package com.yunos.mc;

import static com.yunos.mc.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.yunos.mc.define.McConstants.LeaderboardScoreType;
import com.yunos.mc.lottery.McLottery;
import com.yunos.mc.pay.GetTokenParams;
import com.yunos.mc.pay.McBaodianPay;
import com.yunos.mc.score.McReportScore;
import com.yunos.mc.score.ScoreCacheHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import standin.AccountStandIn;

/** Pay tokens and the pay route, lottery and leaderboard scores, through the SDK's public calls. */
@RunWith(RobolectricTestRunner.class)
public class SdkServicesJobsTest {

    /**
     * A fresh record per test, since JUnit makes a new instance for each.
     */
    final SdkTestSupport.Events events = new SdkTestSupport.Events();

    @Test
    public void consumeTokenComesFromGatewayAndErrorsAreMapped() {
        SdkTestSupport.initSdk();
        SdkTestSupport.login();
        GetTokenParams params = new GetTokenParams();
        params.setAmount(300);
        params.setTitle("gold");
        params.setOrderId("order-1");
        McBaodianPay.init().getCousumeToken(params, events);
        await(() -> events.size() == 1);
        // A valid request yields a token string starting with "1-".
        assertTrue(events.get(0), events.get(0).startsWith("token 1-"));

        params.setAmount(0);
        // An amount of 0 is refused with error -2102.
        McBaodianPay.init().getCousumeToken(params, events);
        await(() -> events.size() == 2);
        assertTrue(events.get(1), events.get(1).startsWith("error -2102 "));
    }

    @Test
    public void startPayRoutesByLoginState() {
        AccountStandIn account = SdkTestSupport.initSdk();
        // Routing is decided at once: signed in goes to Baodian, signed out to the QR route.
        McBaodianPay.init().startPay(events);
        account.setSignedIn(false);
        McBaodianPay.init().startPay(events);
        assertEquals("[baodian, qr]", events.toString());
    }

    @Test
    public void mainPrintsParsedSample() {
        // Captures System.out while main runs and restores it in finally, even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            McBaodianPay.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("isActivitisAvailable:true"));
        assertTrue(text, text.contains("id=535 name=all4tv"));
        // The printed sample must end with its "size=4" line.
        assertTrue(text, text.endsWith("size=4\n"));
    }

    @Test
    public void lotteryCallsReachGateway() {
        SdkTestSupport.initSdk();
        String token = SdkTestSupport.login();
        SdkTestSupport.gateway().addActivity("spring", "Spring draw", 2, "tv-box", "tv-box");
        McLottery lottery = McLottery.init();

        lottery.getActivitesInfo("spring", events);
        await(() -> events.size() == 1);
        lottery.checkLotteryPermisson("spring", events);
        await(() -> events.size() == 2);
        lottery.getLotteryResult("spring", SdkTestSupport.APP_KEY, events);
        await(() -> events.size() == 3);
        // Each call is awaited before the next, so the recorded order is fixed.
        lottery.getLotteryResultWithPermission("spring", SdkTestSupport.APP_KEY, "lottery-token", events);
        await(() -> events.size() == 4);
        assertEquals("[activity Spring draw, allowed true, award tv-box, award tv-box]", events.toString());

        // After the token expires, the lottery call fails with -2209.
        SdkTestSupport.gateway().expire(token);
        lottery.getActivitesInfo("spring", events);
        await(() -> events.size() == 5);
        assertTrue(events.get(4), events.get(4).startsWith("error -2209 "));
    }

    @Test
    public void lotteryNeedsAuthorisation() {
        SdkTestSupport.initSdk();
        // Without a login each call fails with -2210 before returning, so no await is needed.
        McLottery.init().getActivitesInfo("spring", events);
        McLottery.init().checkLotteryPermisson("spring", events);
        McLottery.init().getLotteryResultWithPermission("spring", "k", "t", events);
        assertEquals("[error -2210 未授权, error -2210 未授权, error -2210 未授权]", events.toString());
    }

    @Test
    public void submittedScoreIsCachedUploadedAndMarked() {
        SdkTestSupport.initSdk();
        SdkTestSupport.login();
        submit(10);
        assertEquals("success", events.get(0));
        assertEquals("10.0", SdkTestSupport.gateway().lastCall("taobao.deg.gateway.score.upload").get("amount"));
        // Each cached row is shown as amount:submitted; 1 means the upload succeeded.
        assertEquals("[10.0:1]", cachedScores().toString());
    }

    @Test
    public void cacheKeepsOnlyHighestAndLowestScores() {
        SdkTestSupport.initSdk();
        SdkTestSupport.login();
        submit(10);
        submit(20);
        submit(15);
        // 15 lies between the lowest (10) and highest (20) cached scores, so it is refused with
        // -2501.
        assertEquals("error -2501 " + com.yunos.mc.utils.AliBaseError.getErrMsg(-2501), events.get(2));
        submit(30);
        submit(5);
        // 30 and 5 become the new extremes and replace 20 and 10, leaving only two rows.
        assertEquals("[5.0:1, 30.0:1]", cachedScores().toString());
    }

    @Test
    public void badParamsOrNoTokenAreRefused() {
        SdkTestSupport.initSdk();
        // A null type or empty category fails with -2008 before the token is checked; valid input
        // with no login fails with -2210, and no upload is sent.
        McReportScore.newScore().submitLeaderboardScore(null, "c", 1, events);
        McReportScore.newScore().submitLeaderboardScore(LeaderboardScoreType.METHOD_LEVEL, "", 1, events);
        McReportScore.newScore().submitLeaderboardScore(LeaderboardScoreType.METHOD_LEVEL, "c", 1, events);
        assertEquals("[error -2008 非法参数, error -2008 非法参数, error -2210 未授权]", events.toString());
        assertEquals(0, SdkTestSupport.gateway().count("taobao.deg.gateway.score.upload"));
    }

    void submit(double amount) {
        int before = events.size();
        McReportScore.newScore().submitLeaderboardScore(LeaderboardScoreType.METHOD_LEVEL, "level-1", amount, events);
        // Waits for the callback and then for every cached row to be marked submitted, so the next
        // submit sees a settled cache.
        await(() -> events.size() > before);
        await(() -> cachedScores().stream().allMatch(s -> s.endsWith(":1")));
    }

    /** "amount:submitted" of each cached score, lowest first. */
    static List<String> cachedScores() {
        List<String> rows = new ArrayList<String>();
        ScoreCacheHelper cache = ScoreCacheHelper.getInstance();
        // Locks the cache object while reading its database, then closes it.
        synchronized (cache) {
            Cursor c = cache.getReadableDatabase()
                    .rawQuery("SELECT amount, submitted FROM ReportScore ORDER BY amount", null);
            while (c.moveToNext()) {
                rows.add(c.getDouble(0) + ":" + c.getInt(1));
            }
            c.close();
            cache.close();
        }
        return rows;
    }
}
