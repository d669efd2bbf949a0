/*
 * Exercises the personal options reached at login and from the main menu: expired PIN change,
 * greetings, the recorded name, call forwarding, barge-in and PIN change. Each test changes a
 * subscriber's saved state through the web pages, then checks the shared store and fetches the
 * page or its audio again to see the change served back. Uploaded recordings come from Store.wav,
 * and their bytes are compared with both the store and what the page later serves.
 */
package com.ibm.messagecenter.servlets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import messageserver.Store;

/** Expired PIN, greetings, recorded name, call forwarding, barge-in and PIN change by phone. */
public class PersonalOptionsIT {

    /**
     * Shorthand for the shared server's data store, used to read greetings, recorded names and
     * subscriber preferences directly.
     */
    private static Store store() {
        return Caller.SERVER.store();
    }

    @Test
    public void changeAnExpiredPinAtLogin() throws Exception {
        // 4008's PIN is expired, so login stops on changeExpiredPassword instead of accessing.
        Caller c = Caller.login("4008", "8888");
        assertTrue(c.hasForm("changeExpiredPassword"));
        // The attempts go in order: a two-digit PIN breaks the rules, then two different PINs do
        // not match, then a matching 2468 is accepted. A new login with 2468 then reaches the
        // mailbox.
        c.follow("ChangeExpiredPasswordServlet", "password1", "12", "password2", "12");
        assertTrue(c.text().contains("not allowed"));
        c.follow("ChangeExpiredPasswordServlet", "password1", "2468", "password2", "8642");
        assertTrue(c.text().contains("not the same"));
        c.follow("ChangeExpiredPasswordServlet", "password1", "2468", "password2", "2468");
        assertTrue(c.hasForm("expiredPasswordChanged"));
        // After the change the same call continues to the main menu without logging in again.
        assertTrue(c.follow("SubscriberSummaryServlet").hasForm("mainMenu"));
        assertTrue(Caller.login("4008", "2468").hasForm("accessing"));
    }

    @Test
    public void recordActivateAndDeleteAGreeting() throws Exception {
        Caller c = Caller.mainMenu("4011", "1111").follow("GetActiveGreetingServlet");
        assertTrue(c.audio().contains("prompts/en_US/31005.wav"));
        c.follow("GreetingsMenu.jsp").follow("DownLoadGreetingServlet?greeting=1&menu=GreetingsMenu.jsp");
        assertTrue(c.hasForm("playGreeting"));
        // Greetings are stored under mailbox and number, as 4011:1. The second served audio item
        // on playGreeting is the greeting itself.
        assertArrayEquals(store().greetings.get("4011:1"), c.fetch(c.audio().get(1), null, null));

        // The upload replaces greeting 1, so both the store and the file served back must hold the
        // new recording's bytes.
        byte[] recording = Store.wav(700, 11);
        c.upload("UpLoadGreetingServlet", recording);
        assertTrue(c.hasForm("playGreeting"));
        assertArrayEquals(recording, store().greetings.get("4011:1"));
        assertArrayEquals(recording, c.fetch(c.audio().get(1), null, null));

        // Activating greeting 1 saves it as the active_greeting preference, and the main menu then
        // plays a different active-greeting prompt.
        c.follow("PutActiveGreetingServlet?greeting=1");
        assertTrue(c.hasForm("activeGreetingChanged"));
        assertEquals("1", store().subscriber("4011").prefs.get("active_greeting"));
        assertTrue(c.follow("SubscriberSummaryServlet").audio().contains("prompts/en_US/31002.wav"));

        c.follow("GetActiveGreetingServlet").follow("DownLoadGreetingServlet?greeting=1&menu=GreetingsMenu.jsp");
        // Deleting the greeting removes the 4011:1 entry and leads to the default greeting
        // message. That message plays the subscriber's recorded name and links back to the
        // greetings menu.
        c.follow("DeleteGreetingServlet");
        assertTrue(c.hasForm("playDefaultGreetingMsg"));
        assertNull(store().greetings.get("4011:1"));
        c.follow("PlayANameSystemDefaultGreeting.jsp?next_page=GreetingsMenu.jsp");
        assertTrue(c.audioServed().contains("profile_4011/audioname/AudioName.wav"));
        assertTrue(c.target("GreetingsMenu.jsp") != null);
    }

    @Test
    public void defaultGreetingsWithoutARecordedName() throws Exception {
        Caller c = Caller.mainMenu("4003", "3456").follow("GetActiveGreetingServlet").follow("GreetingsMenu.jsp");
        // Greeting 2 is not recorded for 4003, so a default is served that is built from a prompt
        // and the spoken mailbox number. Greeting 4 uses a different prompt.
        c.follow("DownLoadGreetingServlet?greeting=2&menu=GreetingsMenu.jsp");
        assertTrue(c.hasForm("defaultGreeting"));
        assertTrue(c.audioServed().contains("prompts/en_US/34152.wav"));
        assertTrue(c.audio().contains("prompts/en_US/30003.wav"));   // the mailbox number 4003
        c.follow("GreetingsMenu.jsp").follow("DownLoadGreetingServlet?greeting=4&menu=GreetingsMenu.jsp");
        assertTrue(c.audio().contains("prompts/en_US/34154.wav"));
    }

    @Test
    public void recordHearAndDeleteTheRecordedName() throws Exception {
        // 4007 starts with no recorded name, so playNoAudioName is shown.
        Caller c = Caller.mainMenu("4007", "7777").follow("DownLoadAudioNameServlet");
        assertTrue(c.hasForm("playNoAudioName"));
        byte[] recording = Store.wav(400, 13);
        c.upload("UpLoadAudioNameServlet", recording);
        assertTrue(c.hasForm("playAudioName"));
        assertArrayEquals(recording, store().audioNames.get("4007"));
        // The first served audio is the name just uploaded, fetched back through the web app.
        assertArrayEquals(recording, c.fetch(c.audio().get(0), null, null));
        assertTrue(c.follow("GetAudioNameServlet").hasForm("playAudioName"));
        c.follow("DeleteAudioNameServlet");
        assertTrue(c.hasForm("audioNameDeleted"));
        assertNull(store().audioNames.get("4007"));
        // After deletion the store has no entry for 4007, and GetAudioNameServlet returns to the
        // no-name page.
        assertTrue(c.follow("GetAudioNameServlet").hasForm("playNoAudioName"));
    }

    @Test
    public void setAndDeleteTheCallForwardingNumber() throws Exception {
        Caller c = Caller.mainMenu("4003", "3456").follow("LoadCallForwardNumberServlet");
        assertTrue(c.hasForm("playNoCallForwardNumber"));
        // A 21-digit number is refused, and the refusal leaves no number saved.
        c.follow("SetCallForwardNumberServlet", "cf_number", "123456789012345678901");
        assertTrue(c.hasForm("callForwardNumberNotSaved"));
        assertTrue(c.follow("GetCallForwardNumberServlet").hasForm("playNoCallForwardNumber"));
        assertTrue(c.audio().contains("prompts/en_US/36254.wav"));

        c.follow("SetCallForwardNumberServlet", "cf_number", "5550199");
        assertTrue(c.hasForm("callForwardNumberSaved"));
        // The number is kept in the referral_number preference.
        assertEquals("5550199", store().subscriber("4003").prefs.get("referral_number"));
        assertTrue(c.follow("GetCallForwardNumberServlet").hasForm("playCallForwardNumber"));
        assertTrue(c.audio().contains("prompts/en_US/31013.wav"));
        c.follow("DeleteCallForwardNumberServlet");
        assertTrue(c.hasForm("callForwardNumberDeleted"));
        // Deletion stores an empty string under referral_number rather than removing the key.
        assertEquals("", store().subscriber("4003").prefs.get("referral_number"));
        c.follow("SetCallForwardNumberServlet", "cf_number", "4003");   // the server refuses its own mailbox
        assertTrue(c.hasForm("callForwardNumberNotSaved"));
        assertTrue(c.follow("GetCallForwardNumberServlet").hasForm("playNoCallForwardNumber"));

        // Sent as raw form data, a number containing a hyphen ends on fatalError, not on
        // callForwardNumberNotSaved.
        c.request("SetCallForwardNumberServlet", Caller.form("cf_number", "555-0199"));
        assertTrue(c.hasForm("fatalError"));
    }

    @Test
    public void bargeInIsCarriedByLaterPages() throws Exception {
        Caller c = Caller.mainMenu("4009", "9999").follow("EnableBargeInServlet");
        assertTrue(c.hasForm("bargeInEnabled"));
        c.follow("SubscriberSummaryServlet");
        // The first property element on the following page carries the barge-in setting in its
        // value attribute: true after enabling and false after disabling.
        assertEquals("true", c.page.getElementsByTagName("property").item(0).getAttributes().getNamedItem("value").getNodeValue());
        c.follow("DisableBargeInServlet");
        assertTrue(c.hasForm("bargeInDisabled"));
        assertEquals("false", c.follow("SubscriberSummaryServlet").page.getElementsByTagName("property").item(0)
                .getAttributes().getNamedItem("value").getNodeValue());
    }

    @Test
    public void changeThePinAgainstTheRules() throws Exception {
        Caller c = Caller.mainMenu("4010", "1010");
        c.follow("ChangePasswordServlet", "password1", "1", "password2", "1");
        assertTrue(c.text().contains("not allowed"));
        c.follow("ChangePasswordServlet", "password1", "2222", "password2", "3333");
        assertTrue(c.text().contains("not the same"));
        // Only password1 is sent, so the page asks for the PIN twice instead of reporting a
        // mismatch.
        c.request("ChangePasswordServlet", Caller.form("password1", "2222"));
        assertTrue(c.text().contains("twice"));
        assertFalse(c.text().contains("not the same"));
        // A five-digit PIN passes the rules, and a new login with it reaches the mailbox.
        c.follow("ChangePasswordServlet", "password1", "13579", "password2", "13579");
        assertTrue(c.hasForm("passwordChanged"));
        assertTrue(Caller.login("4010", "13579").hasForm("accessing"));
    }
}
