/*
 * Checks the outgoing mail the web app builds. A recipient is chosen by spoken name or keyed
 * number, a recording is uploaded and sent, and the result is read back from the mail server's
 * received messages. recordAndSend, received and attachment are the shared steps: record and send
 * from the record page, find the newest message for an address, and pull out a named MIME part.
 * Replies, forwards and adding a sender start from the message header pages and reuse those steps.
 */
package com.ibm.messagecenter.servlets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

import jakarta.mail.BodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import messageserver.Store;

/** Sending, replying, forwarding and adding a sender, through the web app and the stand-ins. */
public class SendingIT {

    /** A recording whose bytes run through every value, line ends included. */
    private static byte[] recording() {
        // Past offset 44, the end of a standard WAV header, the next 256 bytes are set to 0
        // through 255 in order. This shows that the upload, the playback and the mail attachment
        // all keep arbitrary bytes intact.
        byte[] wav = Store.wav(500, 5);
        for (int i = 0; i < 256; i++) {
            wav[44 + i] = (byte) i;
        }
        return wav;
    }

    /** Records the message on RecordMessage.jsp and sends it with the given priority. */
    private static void recordAndSend(Caller c, byte[] recording, String priority) throws Exception {
        // The caller must already be on the record page; on failure the page text is shown.
        assertTrue(c.text(), c.hasForm("recordMessage"));
        c.upload("SaveRecordedMessageServlet", recording);
        assertTrue(c.hasForm("messageRecorded"));
        // The recording is played back before sending and must match the upload byte for byte.
        assertArrayEquals(recording, c.fetch(c.audio().get(0), null, null));
        // The priority travels in the query string. The tests expect urgent to give an X-Priority
        // starting with 1 and normal one starting with 3.
        c.follow("SendEmailMessageServlet?priority=" + priority);
        assertTrue(c.hasForm("messageSent"));
    }

    /** The newest message that the stand-in mail server received for the address. */
    private static MimeMessage received(String to) throws Exception {
        MimeMessage[] all = Caller.SERVER.mail.getReceivedMessages();
        // The search runs from the end, so the latest message to the address wins. The match is a
        // substring test on the printed recipient list.
        for (int i = all.length - 1; i >= 0; i--) {
            if (Arrays.toString(all[i].getAllRecipients()).contains(to)) {
                return all[i];
            }
        }
        // No match fails the test instead of returning null.
        throw new AssertionError("nothing sent to " + to);
    }

    private static byte[] attachment(MimeMessage m, String name) throws Exception {
        // The content is cast to a multipart, so a single-part message would throw. Parts are
        // matched by file name and read whole.
        MimeMultipart parts = (MimeMultipart) m.getContent();
        for (int i = 0; i < parts.getCount(); i++) {
            BodyPart p = parts.getBodyPart(i);
            if (name.equals(p.getFileName())) {
                return p.getInputStream().readAllBytes();
            }
        }
        throw new AssertionError("no attachment " + name);
    }

    @Test
    public void sendAVoiceMessageToASpokenName() throws Exception {
        Caller c = Caller.mainMenu("4001", "1234").follow("SetupSendMessageServlet?msg_action=SEND");
        assertTrue(c.hasForm("getRecipient"));
        // The grammar is lowercased so the name check ignores case.
        String grammar = c.page.getElementsByTagName("grammar").item(0).getTextContent().toLowerCase();
        assertTrue(grammar, grammar.contains("kim") && grammar.contains("hill"));
        c.follow("LookupRecipientServlet", "recipient", "Kim Hill");
        assertTrue(c.hasForm("recipientMatches"));
        c.follow("AcceptRecipientServlet?recipientIndex=0");
        byte[] recording = recording();
        recordAndSend(c, recording, "urgent");
        MimeMessage sent = received("kim.hill@localhost");
        // The From address is 4001's mailbox address, and the subject is fixed for a new voice
        // message.
        assertEquals("ann@localhost", sent.getFrom()[0].toString());
        assertEquals("Voice message", sent.getSubject());
        assertTrue(sent.getHeader("X-Priority")[0].startsWith("1"));
        assertArrayEquals(recording, attachment(sent, "Message.wav"));
    }

    @Test
    public void theGrammarKeepsAWordThatIsPartOfAnEarlierOne() throws Exception {
        Caller c = Caller.mainMenu("4014", "1414").follow("SetupSendMessageServlet?msg_action=SEND");
        // The exact grammar text is checked, so Jo stays listed even though it is contained in
        // Jones.
        assertEquals("( Ann | Jones | Jo )*", c.page.getElementsByTagName("grammar").item(0).getTextContent());
    }

    @Test
    public void lookupFindsNoneOneTwoOrTooManyByNameOrNumber() throws Exception {
        Caller c = Caller.mainMenu("4001", "1234").follow("SetupSendMessageServlet?msg_action=SEND");
        c.follow("LookupRecipientServlet", "recipient", "Nobody Here");
        assertTrue(c.hasForm("noRecipientMatches"));
        // Each lookup returns to GetRecipientServlet first. Smith matches too many, and Hill
        // matches at least two, so index 1 exists.
        c.follow("GetRecipientServlet").follow("LookupRecipientServlet", "recipient", "Smith");
        assertTrue(c.hasForm("tooManyRecipientMatches"));
        c.follow("GetRecipientServlet").follow("LookupRecipientServlet", "recipient", "Hill");
        assertNotNull(c.target("AcceptRecipientServlet?recipientIndex=1"));
        assertTrue(c.text().contains("Kim Hill"));
        // Digits spoken with spaces are read as mailbox 4003, whose subscriber is Cid Moss.
        c.follow("GetRecipientServlet").follow("LookupRecipientServlet", "recipient", "4 0 0 3");
        assertTrue(c.text(), c.text().contains("Cid Moss"));
    }

    @Test
    public void type9SendsToAKeyedMailboxNumber() throws Exception {
        Caller c = Caller.mainMenu("4009", "9999").follow("SetupSendMessageServlet?msg_action=SEND");
        // 4009 gets no name grammar, so it can only key a mailbox number.
        assertEquals(0, c.page.getElementsByTagName("grammar").getLength());
        c.follow("LookupRecipientServlet", "recipient", "4003").follow("AcceptRecipientServlet?recipientIndex=0");
        byte[] recording = recording();
        recordAndSend(c, recording, "normal");
        MimeMessage sent = received("cid@localhost");
        assertEquals("tom@localhost", sent.getFrom()[0].toString());
        assertTrue(sent.getHeader("X-Priority")[0].startsWith("3"));
        assertArrayEquals(recording, attachment(sent, "Message.wav"));
    }

    @Test
    public void replyToAnEmailAndToAVoiceMessageButNotToAnUnknownNumber() throws Exception {
        Caller c = Caller.mainMenu("4001", "1234").toMessage("EMAIL", "Carol White");
        c.follow("MessageHeaderServlet?msg_action=REPLY");
        recordAndSend(c, recording(), "normal");
        MimeMessage sent = received("carol@localhost");
        assertEquals("Re: Project update", sent.getSubject());
        // The reply's first body part quotes the original email text, and its subject is prefixed
        // with Re:.
        assertTrue(String.valueOf(((MimeMultipart) sent.getContent()).getBodyPart(0).getContent()).contains("The project is on time."));
        c.follow("MessageHeaderServlet?msg_action=GET_NEXT");

        // The December 1 voice message has a sender with an address, so reply names Bob Brown. The
        // November 20 one has none, so reply is unavailable.
        c.toMessage("ALL", "December 1, 2026").follow("MessageHeaderServlet?msg_action=REPLY");
        assertTrue(c.text().contains("Bob Brown"));
        c.toMessage("ALL", "November 20, 2026").follow("MessageHeaderServlet?msg_action=REPLY");
        assertTrue(c.hasForm("replyEmailUnavailable"));
    }

    @Test
    public void forwardAVoiceMessageWithItsAudio() throws Exception {
        Caller c = Caller.mainMenu("4001", "1234").toMessage("ALL", "December 1, 2026");
        c.follow("MessageHeaderServlet?msg_action=FORWARD");
        assertTrue(c.hasForm("getRecipient"));
        c.follow("LookupRecipientServlet", "recipient", "Jan Hill").follow("AcceptRecipientServlet?recipientIndex=0");
        byte[] recording = recording();
        recordAndSend(c, recording, "normal");
        MimeMessage sent = received("jan.hill@localhost");
        assertEquals("Fw: Voice message", sent.getSubject());
        assertArrayEquals(recording, attachment(sent, "Message.wav"));
        // The forward carries both the new recording and the original message's voice, attached as
        // voice_message.wav.
        assertArrayEquals(Caller.SERVER.store().message("1001.1").voice, attachment(sent, "voice_message.wav"));
    }

    /** Adds the sender of the current message and checks that the entry reaches 4001's address book. */
    private static void addSender(Caller c, String name, String address) throws Exception {
        c.follow("MessageHeaderServlet?msg_action=ADDSENDER");
        assertTrue(c.text().contains(address));
        c.follow("AddConfirmedSenderServlet");
        assertTrue(c.text(), c.text().contains("has been added"));
        boolean inBook = false;
        // The book entry must match on both name and email1. inBook is ORed over every entry, so
        // any one match is enough.
        for (Map<String, String> entry : Caller.SERVER.store().book("4001")) {
            inBook |= entry.get("name").equals(name) && entry.get("email1").equals(address);
        }
        assertTrue(inBook);
    }

    @Test
    public void addTheSenderToTheAddressBook() throws Exception {
        Caller c = Caller.mainMenu("4001", "1234").toMessage("EMAIL", "Carol White");
        addSender(c, "Carol White", "carol@localhost");
        // The next message's sender is already in the book, so the confirmation reports already
        // instead of adding it.
        c.follow("MessageHeaderServlet?msg_action=GET_NEXT").follow("MessageHeaderServlet?msg_action=ADDSENDER");
        c.follow("AddConfirmedSenderServlet");
        assertTrue(c.text().contains("already"));

        addSender(c.toMessage("URGENT", "Cid Moss"), "Cid Moss", "cid@localhost");   // a subscriber, not in the book

        // The November 20 message has no sender email address, so adding its sender ends on
        // noEmailAddress.
        c.toMessage("ALL", "November 20, 2026").follow("MessageHeaderServlet?msg_action=ADDSENDER");
        assertTrue(c.hasForm("noEmailAddress"));
    }
}
