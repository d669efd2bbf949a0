/*
 * Runs the mailbox bean against the message server that Library starts once. Each test logs in,
 * builds a mailbox and checks the result in one of three places: what the bean reports, what the
 * server's Store recorded (statuses, sent commands, message bytes) or mail the server received.
 * Messages are found by sender or subject through find, so no test depends on message order. Tests
 * change shared server state, so checks on sent commands read only the newest entry.
 */
package com.ibm.messagecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import com.ibm.messagecenter.extensions.VoxMessageList;

import jakarta.activation.DataHandler;
import jakarta.mail.Session;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;
import messageserver.Store;

/** The mailbox, reading, message actions and sending e-mail through the beans; text paging. */
public class MailBoxLibraryIT {

    /**
     * The Store holds the server's own copy of each message's voice, attachment bytes and status,
     * which the assertions compare with what the bean returns.
     */
    private static Store store() {
        return Library.SERVER.store();
    }

    /**
     * The session id and attachment directory must be set before getMailBox. They become part of
     * the download path, e.g. "attachments/profile_4012_it/" for extension 4012 and session "it".
     */
    private static IMCMailBoxBean mailbox(String ext, String pin) throws Exception {
        IMCSubscriberBean s = Library.login(ext, pin);
        s.setSessionId("it");
        s.setAttDir("attachments");
        return s.getMailBox();
    }

    /** The index of the first message whose sender or subject is the text. */
    private static int find(IMCMailBoxBean mailbox, String text) throws Exception {
        // Linear scan that returns the lowest matching index. A voice message's getFrom is the
        // caller's extension, e.g. "4002", so extensions match here too.
        for (int i = 0; i < mailbox.size(); i++) {
            if (text.equals(mailbox.getFrom(i)) || text.equals(mailbox.getSubject(i))) {
                return i;
            }
        }
        // Throwing instead of returning -1 makes a missing message fail the test at the lookup,
        // not later at an index error.
        throw new AssertionError("no message " + text);
    }

    /** Downloads attachment a of message i under target/ and returns its bytes. */
    private static byte[] download(IMCMailBoxBean mailbox, int i, int a) throws Exception {
        // downloadAttachment works on the current body, so the body is made current first. Index
        // -1 fetches the voice recording itself, and 0 and up fetch attachments in order.
        mailbox.setCurrentBody(mailbox.getBody(i, 2));
        return Files.readAllBytes(mailbox.downloadAttachment(a, "/files", "target").getFile().toPath());
    }

    @Test
    public void mailboxCountsIteratorsAndMessagesOverImapAndPop3() throws Exception {
        // The seeded mailbox 4012 splits its five messages two ways: 2 urgent plus 3 normal, and 2
        // voice plus 1 fax plus 2 e-mail.
        IMCMailBoxBean m = mailbox("4012", "1212");
        assertEquals(5, m.msgCount(IMCMailBoxBean.ALL));
        assertEquals(2, m.msgCount(IMCMailBoxBean.URGENT));
        assertEquals(3, m.msgCount(IMCMailBoxBean.NORMAL));
        assertEquals(4, m.unreadMsgCount(IMCMailBoxBean.ALL));
        assertEquals(2, m.getNbrVoiceMessages());
        assertEquals(1, m.getNbrFaxMessages());
        assertEquals(2, m.getNbrEmailMessages());
        List<String> voice = new ArrayList<>();
        // firstVoiceIndex resets the iteration, nextVoiceIndex advances state kept in the bean,
        // and -1 ends the loop.
        for (int i = m.firstVoiceIndex(); i != -1; i = m.nextVoiceIndex()) {
            voice.add(m.getSender(i) + " " + m.getFrom(i) + " " + m.getSize(i));
        }
        assertEquals(List.of("Bob Brown 4002 2", "Cid Moss 4003 3"), voice);   // seconds, with or without attachments
        int kay = find(m, "kay@localhost");
        assertEquals("Kay Reed", m.getPersonal(kay));
        assertEquals("Plans", m.getSubject(kay));
        assertTrue(m.getPriority(kay) <= 20);
        // A fax shows the sending number as its sender and a placeholder key as its subject.
        assertEquals("#subject_is_fax#", m.getSubject(find(m, "5551234")));
        VoxMessageList list = new VoxMessageList();
        list.loadFromMailBox(m);
        list.loadFromMailBox(m);   // a reload counts afresh
        // If counts piled up across loads, five messages loaded twice would sum to ten, not to
        // size().
        assertEquals(m.size(), list.getNewMessageCount() + list.getOldMessageCount());

        IMCMailBoxBean pop = mailbox("4013", "1313");
        int rent = find(pop, "Rent");
        assertEquals("max@localhost", pop.getFrom(rent));
        assertEquals(0, pop.getNbrVoiceMessages());
    }

    @Test
    public void readMessagesWithTheirAttachments() throws Exception {
        IMCMailBoxBean m = mailbox("4012", "1212");
        int bob = find(m, "4002"), cid = find(m, "4003"), fax = find(m, "5551234"), kay = find(m, "kay@localhost");
        // No body has been made current yet, so asking for the voice part fails with IMC007028.
        Library.assertFails("IMC007028", () -> m.downloadAttachment(-1, "/files", "target"));
        assertArrayEquals(store().message("1012.1").voice, download(m, bob, -1));
        assertArrayEquals(store().message("1012.2").voice, download(m, cid, -1));
        assertArrayEquals(store().message("1012.2").attData.get(0), download(m, cid, 0));
        assertArrayEquals(store().message("1012.2").attData.get(1), download(m, cid, 1));
        assertArrayEquals(store().message("1012.3").attData.get(0), download(m, fax, 0));
        IMCEmailBody body = (IMCEmailBody) m.getBody(kay);
        assertEquals("Plans are attached.", body.getDisplayText().trim());
        assertEquals(2, body.getNumberAttachments());
        assertArrayEquals(store().email("Plans").attachments.get("note.wav"), download(m, kay, 1));
        // Kay's body is still current from the download just above, so index 0 is her first
        // attachment. The URI joins the "/files" prefix, the attachment directory and the profile
        // folder.
        IMCFile file = m.downloadAttachment(0, "/files", "target");
        assertEquals("/files/attachments/profile_4012_it/" + file.getName(), file.getURI());
        // Kay's mail has two attachments, indices 0 and 1, so index 2 is refused.
        Library.assertFails("IMC007030", () -> m.downloadAttachment(2, "/files", "target"));

        // Builds a message/rfc822 mail that wraps a text part and a wav part. The checks at the
        // end show the inner text becomes the display text and the inner wav counts as one
        // attachment.
        MimeMessage inner = new MimeMessage((Session) null);
        MimeMultipart parts = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart(), note = new MimeBodyPart();
        text.setText("Forwarded plans.");
        note.setDataHandler(new DataHandler(new ByteArrayDataSource(Store.wav(100, 23), "audio/wav")));
        note.setFileName("note.wav");
        parts.addBodyPart(text);
        parts.addBodyPart(note);
        inner.setContent(parts);
        MimeMessage outer = new MimeMessage((Session) null);
        outer.setFrom("uma@localhost");
        outer.setSubject("Forwarded");
        outer.setContent(inner, "message/rfc822");
        // saveChanges fills in the MIME headers before the message is put straight into the
        // mailbox of user "hal", which the bean reads as extension 4013.
        outer.saveChanges();
        Library.SERVER.mail.getUserManager().getUser("hal").deliver(outer);
        IMCMailBoxBean hal = mailbox("4013", "1313");
        IMCEmailBody forwarded = (IMCEmailBody) hal.getBody(find(hal, "Forwarded"));
        assertTrue(forwarded.getDisplayText().startsWith("Forwarded plans."));
        assertEquals(1, forwarded.getNumberAttachments());
    }

    @Test
    public void deleteSaveAndPlayToAPhone() throws Exception {
        // Mailbox 4014 is used only by this test, because it deletes messages and changes their
        // status.
        IMCMailBoxBean m = mailbox("4014", "1414");
        m.saveMessage(find(m, "4001"));
        // Saving sets the stored status to "s", and deleting sets it to "d".
        assertEquals("s", store().message("1014.2").status);
        m.sendMessageToPhone(find(m, "4002"), "5550160");
        // Playing to a phone is recorded as one command line: verb, extension, message id, phone
        // number.
        assertEquals("play_voice_msg 4014 1014.1 5550160", store().sentTests.get(store().sentTests.size() - 1));
        m.deleteMessage(find(m, "4002"));
        assertEquals("d", store().message("1014.1").status);

        // Both indices are computed before the call and passed as one comma-separated string, e.g.
        // "3,4".
        m.deleteMessages(find(m, "ned@localhost") + "," + find(m, "ola@localhost"));
        m.deleteMessage(find(m, "pia@localhost"));   // its folder number moved down by two
        // A fresh login confirms that all three e-mails are gone on the server, not only in this
        // bean.
        assertEquals(0, mailbox("4014", "1414").getNbrEmailMessages());
    }

    @Test
    public void sendAnEmailWithAnUploadedAttachment() throws Exception {
        IMCMailBoxBean m = mailbox("4012", "1212");
        byte[] data = Store.wav(300, 19);
        // The file name is given as a full Windows path, as some browsers send it.
        byte[] upload = Library.upload("C:\\docs\\memo.wav", data);
        m.uploadAttachment("/files", "target", new ByteArrayInputStream(upload));
        assertEquals(1, m.getNumberEmailAttachmentFilenames());
        // The second address becomes the sender (hal sees gil as From). Priority "1" turns into
        // X-Priority 1 and Importance High on the mail the server receives.
        m.sendMessage("hal@localhost", "gil@localhost", "", "", "Memo", "The memo is attached.",
                m.getEmailAttachmentFilenames(), "1");

        for (MimeMessage sent : Library.SERVER.mail.getReceivedMessagesForDomain("localhost")) {
            if ("Memo".equals(sent.getSubject())) {
                assertEquals("1", sent.getHeader("X-Priority")[0]);
                assertEquals("High", sent.getHeader("Importance")[0]);
            }
        }
        IMCMailBoxBean hal = mailbox("4013", "1313");
        int memo = find(hal, "Memo");
        assertEquals("gil@localhost", hal.getFrom(memo));
        assertArrayEquals(data, download(hal, memo, 0));
        // An address with a stray "<" is refused with IMC006061.
        Library.assertFails("IMC006061", () -> m.sendMessage("<hal@localhost", "gil@localhost", "", "", "Memo", "",
                new Vector<String>(), "3"));
    }

    @Test
    public void textPagingInBlocks() {
        String text = "one two three four five six seven eight nine ten";
        // Blocks end just after a delimiter and can run past the length of 10. For example, the
        // first block "one two three " is 14 characters.
        IMCMessageBuffer buffer = new IMCMessageBuffer(text, " ", 10);
        assertEquals("one two three ", buffer.first());
        assertFalse(buffer.hasPrev());
        String all = buffer.first();
        while (buffer.hasNext()) {
            all += buffer.next();
        }
        assertEquals(text, all);
        // curr keeps the last block reached by next, and each prev steps one block back from
        // there.
        assertEquals("nine ten", buffer.curr());
        assertEquals("seven eight ", buffer.prev());
        assertEquals("four five six ", buffer.prev());
        assertTrue(buffer.hasPrev());
        // An empty text yields no first block at all.
        assertEquals(null, new IMCMessageBuffer("").first());
    }

    @Test
    public void theReadmeExampleRuns() throws Exception {
        // System.out is swapped so the example's printout can be checked, and restored in finally
        // so a failure does not leave later output captured.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ReadMailbox.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // The voice subject prints as a placeholder key after the caller's extension.
        assertTrue(printed.toString(), printed.toString().contains("4002, #subject_is_voice#"));
        assertTrue(printed.toString(), printed.toString().contains(" unread"));
    }
}
