/*
 * Walks a logged-in caller through the main menu, the inbox summary and its filters, message
 * headers and bodies, and deletion. The tests check the audio the page serves, the links each page
 * offers, and what the shared store holds. Caller.mainMenu, follow and toMessage return a Caller,
 * so navigation steps chain, and later asserts read the same object. Several checks depend on
 * seeded mailbox content and on changes made by earlier steps, such as messages heard becoming old
 * or a message being deleted.
 */
package com.ibm.messagecenter.servlets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import jakarta.mail.Session;
import jakarta.mail.internet.MimeMessage;
import messageserver.Store;

/** The main menu, the inbox summary and filters, listening to messages and deleting them. */
public class MessagesIT {

    /**
     * Shorthand for the shared server's data store. Tests use it to compare served bytes, statuses
     * and preferences with what is stored.
     */
    private static Store store() {
        return Caller.SERVER.store();
    }

    @Test
    public void mainMenuSpeaksTheSummaryAndOffersEachChoice() throws Exception {
        // A failed login with a wrong PIN comes first, so the summary that follows has one failed
        // login to report.
        Caller.login("4002", "0000");
        Caller c = Caller.mainMenu("4002", "2345");
        List<String> audio = c.audioServed();
        assertTrue(audio.toString(), audio.contains("prompts/en_US/36511.wav"));   // one new message
        assertTrue(audio.toString(), audio.contains("prompts/en_US/31142.wav"));   // one failed login
        assertTrue(audio.toString(), audio.contains("prompts/en_US/31005.wav"));   // greeting 4 active
        assertTrue(audio.toString(), audio.contains("prompts/en_US/36254.wav"));   // no call forwarding
        // Every listed main-menu link must be present for 4002, including the new-messages
        // shortcut, which is InboxSummaryServlet with main_menu_option_new=Y.
        for (String next : new String[] {"InboxSummaryServlet", "InboxSummaryServlet?main_menu_option_new=Y",
                "GetActiveGreetingServlet", "DownLoadAudioNameServlet", "LoadCallForwardNumberServlet",
                "EnableBargeInServlet", "LogoutServlet"}) {
            assertNotNull(next, c.target(next));
        }
        // Sending is not offered to 4002, while the next test shows it offered to 4001 and 4009.
        assertNull(c.target("SetupSendMessageServlet"));
        // The PIN change link must submit both PIN fields, space-separated in namelist.
        assertEquals("password1 password2", c.target("ChangePasswordServlet").getAttribute("namelist"));
    }

    @Test
    public void mainMenuOffersSendingToTypes1And9AndCallForwardingToTypes1And2() throws Exception {
        // 4001 is offered both sending and forwarding. 4009 is offered sending but not forwarding.
        Caller one = Caller.mainMenu("4001", "1234");
        assertNotNull(one.target("SetupSendMessageServlet?msg_action=SEND"));
        assertNotNull(one.target("LoadCallForwardNumberServlet"));
        assertTrue(one.audio().contains("prompts/en_US/31013.wav"));   // forwarding to 5550100
        Caller nine = Caller.mainMenu("4009", "9999");
        assertNotNull(nine.target("SetupSendMessageServlet?msg_action=SEND"));
        assertNull(nine.target("LoadCallForwardNumberServlet"));
    }

    @Test
    public void inboxSummaryAndEachFilter() throws Exception {
        Caller c = Caller.mainMenu("4001", "1234").follow("InboxSummaryServlet");
        assertTrue(c.hasForm("inboxSummary"));
        c.audioServed();
        // Each pair is a filter name and the prompt number its confirmation must play. After each
        // filter the loop goes back through the main menu to the inbox summary before trying the
        // next one.
        String[][] filters = {{"ALL", "32010"}, {"NEW", "32012"}, {"OLD", "32014"}, {"VOICE", "32020"},
            {"EMAIL", "32022"}, {"URGENT", "32016"}, {"NORMAL", "32018"}};
        for (String[] f : filters) {
            c.follow("MessageFilterServlet?filter=" + f[0]);
            assertTrue(f[0], c.hasForm("confirmFilter"));
            assertTrue(f[0], c.audioServed().contains("prompts/en_US/" + f[1] + ".wav"));
            c.follow("SubscriberSummaryServlet").follow("InboxSummaryServlet");
        }
    }

    @Test
    public void filterWithNoMatchAndEmptyInbox() throws Exception {
        Caller c = Caller.mainMenu("4002", "2345").follow("InboxSummaryServlet");
        // No FAX message matches for 4002, so the filter ends on noneFound, which still links to
        // the ALL filter.
        c.follow("MessageFilterServlet?filter=FAX");
        assertTrue(c.hasForm("noneFound"));
        assertTrue(c.audioServed().contains("prompts/en_US/32023.wav"));
        assertNotNull(c.target("MessageFilterServlet?filter=ALL"));
        // 4007's inbox is empty, so the summary itself returns emptyInbox before any filter is
        // applied.
        assertTrue(Caller.mainMenu("4007", "7777").follow("InboxSummaryServlet").hasForm("emptyInbox"));
    }

    @Test
    public void newMessagesOptionGoesStraightToTheNewMessages() throws Exception {
        // The new-messages option skips the summary and confirms the NEW filter directly, with the
        // same prompt, 32012, that NEW plays in the filter loop.
        Caller c = Caller.mainMenu("4001", "1234").follow("InboxSummaryServlet?main_menu_option_new=Y");
        assertTrue(c.hasForm("confirmFilter"));
        assertTrue(c.audio().contains("prompts/en_US/32012.wav"));
    }

    @Test
    public void listenToVoiceMessagesThroughTheFirstAndLast() throws Exception {
        Caller c = Caller.mainMenu("4003", "3456");
        assertTrue(c.audio().contains("prompts/en_US/36512.wav"));   // two new messages
        // Messages come newest first. The first GET_NEXT lands on the urgent message from Ann
        // Jones, and PREVIOUS from there finds none.
        c.follow("InboxSummaryServlet").follow("MessageFilterServlet?filter=ALL");
        c.follow("MessageHeaderServlet?msg_action=GET_NEXT");
        assertTrue(c.hasForm("header"));   // newest first
        assertTrue(c.text().contains("Urgent") && c.text().contains("Ann Jones") && c.text().contains("December 5, 2026"));
        c.follow("MessageHeaderServlet?msg_action=PREVIOUS");
        assertTrue(c.hasForm("noPreviousMessage"));
        c.follow("MessageHeaderServlet?msg_action=GET_NEXT");
        c.follow("MessageHeaderServlet?msg_action=DETAILS");
        assertTrue(c.text().contains("The sender's number is"));
        c.follow("MessageHeaderServlet?msg_action=PLAY");
        assertTrue(c.hasForm("body"));
        // Body audio is served from the inbox folder under the profile and must match the stored
        // voice bytes of message 1003.2 exactly.
        assertEquals("profile_4003/inbox/voice_message.wav", c.audio().get(0));
        assertArrayEquals(store().message("1003.2").voice, c.fetch(c.audio().get(0), null, null));
        // The first message is not the last one, so no end notice is spoken yet.
        assertFalse(c.text().contains("last message"));

        c.follow("MessageHeaderServlet?msg_action=NEXT");
        assertTrue(c.hasForm("header"));
        // The second header plays the sender's recorded name, served from an audioname_4002 folder
        // inside 4003's profile.
        assertTrue(c.audioServed().contains("profile_4003/audioname_4002/AudioName.wav"));
        c.follow("MessageHeaderServlet?msg_action=PLAY");
        assertTrue(c.text().contains("last message"));
        c.follow("MessageHeaderServlet?msg_action=NEXT");
        // NEXT past the last message gives endOfMessages, and PREVIOUS from there again shows text
        // containing Ann Jones.
        assertTrue(c.hasForm("endOfMessages"));
        c.follow("MessageHeaderServlet?msg_action=PREVIOUS");
        assertTrue(c.text().contains("Ann Jones"));

        // A fresh login afterwards hears neither the one-new nor the two-new prompt, so playing
        // the bodies marked both messages as no longer new.
        List<String> again = Caller.mainMenu("4003", "3456").audio();
        assertFalse(again.toString(), again.contains("prompts/en_US/36512.wav") || again.contains("prompts/en_US/36511.wav"));
    }

    @Test
    public void emailTextAudioAttachmentsAndAVoiceMessageWithTwoAttachments() throws Exception {
        Caller c = Caller.mainMenu("4001", "1234").toMessage("EMAIL", "Carol White");
        c.follow("MessageHeaderServlet?msg_action=PLAY");
        assertTrue(c.text().contains("The project is on time."));
        // The email's audio attachment is served from the inbox folder under its own file name,
        // memo.wav, byte for byte as stored.
        assertArrayEquals(store().email("Project update").attachments.get("memo.wav"), c.fetch("profile_4001/inbox/memo.wav", null, null));

        // The same Caller moves on to the urgent voice message from Cid Moss. The first served
        // audio is its voice body, stored as message 1001.2.
        c.toMessage("URGENT", "Cid Moss").follow("MessageHeaderServlet?msg_action=PLAY");
        assertTrue(c.hasForm("body"));
        assertArrayEquals(store().message("1001.2").voice, c.fetch(c.audio().get(0), null, null));
        assertTrue(c.audio().contains("prompts/en_US/30002.wav"));   // two attachments
    }

    @Test
    public void pop3MessagesAndAThirdPartyVoiceMessage() throws Exception {
        // The VOICE filter also lists an email that carries voice.wav. Playing it serves that
        // attachment from the inbox folder, and the EMAIL filter then reaches a plain email body.
        Caller c = Caller.mainMenu("4009", "9999").follow("InboxSummaryServlet").follow("MessageFilterServlet?filter=VOICE");
        c.follow("MessageHeaderServlet?msg_action=PLAY");
        assertArrayEquals(store().email("Message Center Voice Message").attachments.get("voice.wav"), c.fetch("profile_4009/inbox/voice.wav", null, null));
        c.follow("InboxSummaryServlet").follow("MessageFilterServlet?filter=EMAIL").follow("MessageHeaderServlet?msg_action=PLAY");
        assertTrue(c.text().contains("The invoice is paid."));
    }

    @Test
    public void anEmailFromAnAddressWithoutDomainOrNameIsListed() throws Exception {
        // The message is built without a mail session, and its From is a bare local name with no
        // domain or display name. It is delivered directly to a user on the mail server and then
        // read through mailbox 4013.
        MimeMessage report = new MimeMessage((Session) null);
        report.setFrom("postmaster");
        report.setSubject("Delivery report");
        report.setText("All delivered.");
        Caller.SERVER.mail.getUserManager().getUser("hal").deliver(report);
        Caller c = Caller.mainMenu("4013", "1313").toMessage("EMAIL", "postmaster");
        c.follow("MessageHeaderServlet?msg_action=PLAY");
        assertTrue(c.text().contains("All delivered."));
    }

    @Test
    public void deleteAMessage() throws Exception {
        Caller c = Caller.mainMenu("4001", "1234").follow("InboxSummaryServlet").follow("MessageFilterServlet?filter=FAX");
        c.follow("MessageHeaderServlet?msg_action=PLAY");
        assertTrue(c.text().contains("fax message"));
        // DELETE only asks for confirmation, and DeleteMessageServlet performs the deletion. The
        // message stays in the store with status d.
        c.follow("MessageHeaderServlet?msg_action=DELETE");
        assertTrue(c.hasForm("deleteMessage"));
        c.follow("DeleteMessageServlet");
        assertTrue(c.hasForm("messageDeleted"));
        assertEquals("d", store().message("1001.3").status);
        // After deletion the FAX filter finds nothing for 4001.
        c.follow("InboxSummaryServlet").follow("MessageFilterServlet?filter=FAX");
        assertTrue(c.hasForm("noneFound"));
    }
}
