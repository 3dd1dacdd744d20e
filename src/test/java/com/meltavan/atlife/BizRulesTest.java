/*
 * Checks the login, register and notice business objects against phone-number and emptiness rules
 * and against three kinds of bad reply. Rec turns every listener callback into a string so a test
 * can compare the exact order of calls. assertAllFail starts a login, a register and, if asked, a
 * notice query, then waits until each listener has had its expected callbacks. The main test makes
 * the test server answer "0", then routes requests through a loopback server that answers HTML,
 * then stops the test server.
 */
package com.meltavan.atlife;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavan.atlife.modle.login.LRBiz;
import com.meltavan.atlife.modle.login.LoginBiz;
import com.meltavan.atlife.modle.login.RegisterBiz;
import com.meltavan.atlife.modle.login.User;
import com.meltavan.atlife.modle.notice.Notice;
import com.meltavan.atlife.modle.notice.NoticeTask;
import com.meltavan.atlife.util.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BizRulesTest {

    @Rule
    public TestServer server = new TestServer();

    private static final String PHONE = "13800138000";

    @Test
    public void phoneAndEmptyChecks() {
        LRBiz biz = new LRBiz();
        assertTrue(biz.isMobileNO(PHONE));
        // The cases are null, empty, ten digits, twelve digits, a leading 2, a letter and a
        // leading space; String.valueOf labels each failure and prints null as "null".
        for (String bad : asList(null, "", "1380013800", "138001380001", "23800138000", "1380013800a", " 13800138000")) {
            assertFalse(String.valueOf(bad), biz.isMobileNO(bad));
        }
        assertTrue(biz.isEmpty(null));
        assertTrue(biz.isEmpty(""));
        // A single space counts as not empty, so isEmpty does not trim its input.
        assertFalse(biz.isEmpty(" "));
    }

    /** Records each callback, in order. */
    static class Rec implements LoginBiz.OnLoginListener, RegisterBiz.OnRegisterListener,
            NoticeTask.NoticeListListener {
        /**
         * Every callback appends to this one list; both onSuccess overloads record "ok", so login
         * and register successes read alike.
         */
        final List<String> seen = new ArrayList<>();
        public void onFinish() { seen.add("finish"); }
        public void onFail() { seen.add("fail"); }
        public void onSuccess(User user) { seen.add("ok"); }
        public void onSuccess() { seen.add("ok"); }
        /**
         * Records the list's string form, so a null list shows as "list null".
         */
        public void setNoticeList(List<Notice> list) { seen.add("list " + list); }
    }

    /** Logs in an unknown user, registers PHONE (and queries notices): each must fail. */
    private static void assertAllFail(boolean notices) {
        Rec login = new Rec(), register = new Rec(), notice = new Rec();
        new LoginBiz().login("13900139000", "pw", "dev", login);
        new RegisterBiz().register(PHONE, "pw", register);
        if (notices) {
            new NoticeTask(notice).execute("queryNotice");
        }
        // Login and register each give two callbacks and the notice query gives one; asserting
        // before these counts are reached would race the background requests.
        TestServer.waitFor(() -> login.seen.size() == 2 && register.seen.size() == 2
                && (!notices || notice.seen.size() == 1));
        assertEquals(asList("finish", "fail"), login.seen);
        assertEquals(asList("finish", "fail"), register.seen);
        if (notices) {
            assertEquals(asList("list null"), notice.seen);
        }
    }

    @Test
    public void zeroValueMalformedReplyAndNoServerAllFail() throws Exception {
        Map<String, String> p = new HashMap<>();
        p.put("usercode", PHONE);
        p.put("password", "secret");
        HttpUtil.getResult("register", p);
        assertAllFail(false); // "0": unknown user, usercode taken

        // Port 0 lets the system pick a free loopback port, read back below through getAddress.
        HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", ex -> {
            // Drains the request before replying, then answers 200 with an HTML body in place of
            // the expected data.
            ex.getRequestBody().readAllBytes();
            byte[] body = "<html>busy</html>".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bad.start();
        String port = System.getProperty("http.proxyPort");
        // Requests that honour the http.proxyPort setting now reach this server; the finally block
        // puts the old port back even if an assertion fails.
        System.setProperty("http.proxyPort", String.valueOf(bad.getAddress().getPort()));
        try {
            assertAllFail(true);
        } finally {
            bad.stop(0);
            System.setProperty("http.proxyPort", port);
        }

        // With the test server stopped nothing answers at all, and the same failure callbacks are
        // still expected.
        server.stop();
        assertAllFail(true);
    }
}
