/*
 * Drives the login flow end to end through the web app. Each test starts a Caller on a profile and
 * PIN, follows the returned pages, and checks which form is shown, whether the call hangs up, and
 * what the static Caller.SERVER store and the files under target record. Caller.SERVER is also
 * used by the other test classes, so tests read subscriber state before acting and compare against
 * it afterwards rather than against fixed counts.
 */
package com.ibm.messagecenter.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import messageserver.Store;

/** Starting a call, logging in and out, through the running web app and the stand-in server. */
public class LoginIT {

    @Test
    public void goodPinReachesTheMailbox() throws Exception {
        // Profile 4002 with PIN 2345 is the good login. Success shows the accessing form, a
        // profile folder named after the mailbox exists under target/messagecenter, and the page
        // links on to the subscriber summary.
        Caller c = Caller.login("4002", "2345");
        assertTrue(c.hasForm("accessing"));
        assertTrue(new File("target/messagecenter/profile_4002").isDirectory());
        assertTrue(c.target("SubscriberSummaryServlet") != null);
    }

    @Test
    public void wrongPinAsksAgainUntilTheServersLimitThenHangsUp() throws Exception {
        // The same Caller is reused so every wrong attempt counts toward one limit. The first two
        // wrong PINs return retry without a hang-up, and the third returns goodbye and hangs up.
        Caller c = Caller.login("4001", "1111");
        assertTrue(c.hasForm("retry"));
        c.follow("LoginServlet", "profile", "4001", "password", "2222");
        assertTrue(c.hasForm("retry"));
        assertFalse(c.hangsUp());
        c.follow("LoginServlet", "profile", "4001", "password", "3333");
        assertTrue(c.hasForm("goodbye"));
        assertTrue(c.hangsUp());
    }

    @Test
    public void emptyPinAsksAgain() throws Exception {
        // An empty PIN is handled like a wrong one, on the retry form, not an error page.
        assertTrue(Caller.login("4009", "").hasForm("retry"));
    }

    @Test
    public void lockedMailboxAndLockedSystemHangUp() throws Exception {
        for (String profile : new String[] {"4005", "4006"}) {
            // The PIN is the last digit repeated four times, so 4005 gives 5555 and 4006 gives
            // 6666. The profile is the assertion message, so a failure names the mailbox.
            Caller c = Caller.login(profile, profile.substring(3).repeat(4));
            assertTrue(profile, c.hasForm("locked"));
            assertTrue(c.hangsUp());
        }
    }

    @Test
    public void refusedSubscriberTypeIsLoggedOut() throws Exception {
        Store.Subscriber s = Caller.SERVER.store().subscriber("4004");
        // The session count is read first because the store is shared. The later check only
        // requires that the refused login left it unchanged.
        int open = s.sessions;
        Caller c = Caller.login("4004", "4444");
        assertTrue(c.hasForm("notAuthorized"));
        assertTrue(c.hangsUp());
        assertEquals(open, s.sessions);
        // Once the call has hung up, a summary request with no form data ends on fatalError.
        c.request("SubscriberSummaryServlet", null);
        assertTrue(c.hasForm("fatalError"));
    }

    @Test
    public void logoutClosesTheConnectionAndRemovesTheProfileFolder() throws Exception {
        Store.Subscriber s = Caller.SERVER.store().subscriber("4009");
        int open = s.sessions;
        Caller c = Caller.login("4009", "9999");
        // A good login opens exactly one more session for 4009, and logout takes it back to the
        // earlier count.
        assertEquals(open + 1, s.sessions);
        c.request("LogoutServlet", "");
        assertTrue(c.hasForm("loggedOut"));
        assertTrue(c.hangsUp());
        assertFalse(new File("target/messagecenter/profile_4009").exists());
        assertEquals(open, s.sessions);
    }

    @Test
    public void loginIsTracedAndTimedInTheLoggingPath() throws Exception {
        File trace = new File("target/traceout.log"), times = new File("target/elapsed_times.csv");
        // Both logs keep growing across tests, so their current lengths mark where this test's
        // output starts, and substring reads only the new part.
        long traced = trace.length(), timed = times.length();
        Caller.mainMenu("4002", "2345");
        assertTrue(Files.readString(trace.toPath()).substring((int) traced).contains("AUTH: localhost:25121 profile:4002"));
        assertTrue(Files.readString(times.toPath()).substring((int) timed).contains("4002,SubscriberSummary,"));
        // The waypoint file is searched in full, not from a saved offset.
        assertTrue(Files.readString(new File("target/waypoint_times.csv").toPath()).contains("4002,SubscriberSummary,"));
    }

    @Test
    public void requestsWithoutASessionEndOnTheFatalErrorPages() throws Exception {
        // A new Caller that has not logged in has no session, so even a correct PIN ends on
        // fatalError and a hang-up.
        Caller c = new Caller();
        c.request("LoginServlet", Caller.form("profile", "4002", "password", "2345"));
        assertTrue(c.hasForm("fatalError"));
        assertTrue(c.hangsUp());
        c.request("SubscriberSummaryServlet", null);
        assertTrue(c.hasForm("fatalError"));
        assertTrue(c.hangsUp());
    }
}
