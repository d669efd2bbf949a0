/*
 * Tests the subscriber bean's features that involve other people: shared profiles, PIN mail, the
 * address book, distribution lists and directory search. Each test logs in through Library and
 * then checks results through a fresh login or through the server's Store. Tests that change
 * server data either undo it (the added contact is deleted) or restore it in finally (the
 * directory's UseSSL flag).
 */
package com.ibm.messagecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ibm.messagecenter.Library.assertFails;

import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpSession;

import org.junit.Test;

import jakarta.mail.internet.MimeMessage;

/** Shared profiles, PIN by e-mail, address book, distribution lists and directory search. */
public class SubscriberLibraryIT {

    @Test
    public void sharedProfilesAreOfferedWithTheirNewMessages() throws Exception {
        // Login 4020 is shared, so authentication reports "multiple_shared" and the profile list
        // offers 4002 and 4003.
        IMCSubscriberBean s = Library.login("4020", "2020");
        assertEquals("multiple_shared", s.getComResult());
        // The session answers only getAttribute, from the given map; every other HttpSession call
        // returns null.
        HttpSession session = Library.session(Map.of("rm", new IMCResourceManager(), "language", "en_US"));
        // The expected label comes from the Store's count of "n" messages for 4002, since other
        // tests can change it. " (new messages)" is added only when the count is above zero.
        int fresh = Library.SERVER.store().count("4002", "n");
        String list = s.getProfileList(session);
        assertTrue(list, list.contains("<option value=\"4002\">Bob Brown" + (fresh > 0 ? " (new messages)" : "") + "</option>"));
        assertTrue(list, list.contains("<option value=\"4003\">Cid Moss"));
        s.setNewMessageString(session);
        // Names and counts are separated by tabs.
        assertTrue(s.getNewMessageString().startsWith("Bob Brown\t" + fresh + "\tCid Moss\t"));
        // A shared login reports its PIN as the shared password, while a plain profile reports "".
        assertEquals("2020", s.getSharedPwd());
        assertEquals("", Library.login("4002", "2345").getSharedPwd());
    }

    @Test
    public void forgottenPinIsMailedToTheSubscribersOwnAddressOnly() throws Exception {
        assertTrue(Library.bean("4001").sendPIN("ann@localhost"));
        MimeMessage[] mail = Library.SERVER.mail.getReceivedMessagesForDomain("localhost");
        String pins = "";
        for (MimeMessage m : mail) {
            // This collects the recipient and text of every mail whose subject mentions PIN, from
            // all mail the server has received.
            pins += m.getSubject().contains("PIN") ? m.getAllRecipients()[0] + " " + m.getContent() : "";
        }
        assertTrue(pins, pins.contains("ann@localhost The PIN of mailbox 4001 is 1234."));
        // An address that is not the subscriber's own gets false and no PIN.
        assertFalse(Library.bean("4001").sendPIN("someone@localhost"));
    }

    @Test
    public void addressBookLookupsAndEdits() throws Exception {
        IMCSubscriberBean s = Library.login("4001", "1234");
        IMCAddressBookBean book = s.getAddressBook();
        // Lookups by name and by e-mail find the same index, and an unknown name gives -1.
        int kim = book.getNameEntryIndex("Kim Hill");
        assertEquals(kim, book.getEmailEntryIndex("kim.hill@localhost"));
        assertEquals(-1, book.getNameEntryIndex("Nobody"));
        // A leading "*" works as a wildcard: "*hill" matches two entries, and "*" alone matches
        // every entry.
        assertEquals(2, book.searchOnName("*hill").size());
        assertEquals(book.size(), book.searchOnName("*").size());
        // A known name resolves to its e-mail, and a full address passes through unchanged. Each
        // result is prefixed with a comma after the status "ok". One unknown name makes the status
        // "invalid_names".
        assertArrayEquals(new String[] {"ok", ",kim.hill@localhost,x@localhost"}, book.qualifyNames("Kim Hill; x@localhost"));
        assertEquals("invalid_names", book.qualifyNames("Smith; Kim Hill")[0]);

        // addEntry takes 21 positional fields and returns the new id; here the seventh is the fax
        // number and the eighth the pager company. Adding the same name again fails with
        // IMC000043.
        String id = book.addEntry("Zoe Quinn", "Quinn Ltd", "5550141", "", "", "0", "5550143", "PageCo", "", "", "",
                "zoe@localhost", "", "", "", "", "", "", "", "", "");
        int zoe = book.getNameEntryIndex("Zoe Quinn");
        assertEquals(id, book.getId(zoe));
        assertEquals("5550143", book.getFaxNumber(zoe));
        assertEquals("PageCo", book.getPagerCompanyName(zoe));
        assertFails("IMC000043", () -> book.addEntry("Zoe Quinn", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""));

        // modifyEntry takes the id first, then the same field order as addEntry.
        book.modifyEntry(id, "Zoe Quinn", "Quinn Ltd", "5550141", "", "", "0", "5550144", "PageTwo", "", "", "",
                "zoe@localhost", "", "", "", "", "", "", "", "", "");
        zoe = book.getNameEntryIndex("Zoe Quinn");
        assertEquals("5550144", book.getFaxNumber(zoe));
        // The fax lookup finds the entry by number even when a different name is given.
        assertEquals(zoe, book.getFaxEntryIndex("5550144", "Someone Else"));
        assertEquals("PageTwo", book.getPagerCompanyName(zoe));
        // The entry is removed so the name can be added again on a later run.
        book.deleteEntry(id);
        assertEquals(-1, book.getNameEntryIndex("Zoe Quinn"));
    }

    @Test
    public void sendersOfMessagesJoinTheAddressBook() throws Exception {
        IMCSubscriberBean s = Library.login("4001", "1234");
        s.setSessionId("library");
        s.setAttDir("target/library");
        IMCMailBoxBean mailbox = s.getMailBox();
        // The index is kept as a string, and it stays "" if Dan has no message.
        String dan = "";
        for (int i = 0; i < mailbox.size(); i++) {
            dan = "dan@localhost".equals(mailbox.getFrom(i)) ? String.valueOf(i) : dan;
        }
        IMCAddressBookBean book = s.getAddressBook();
        // The method returns how many senders it added. Adding the same sender again fails with
        // IMC000043.
        assertEquals(1, mailbox.addSendersToAddressBook(book, dan));
        assertEquals("dan@localhost", book.getEmail(book.getNameEntryIndex("Dan Grey")));
        // The copy is needed because dan is reassigned in the loop, and the lambda may only
        // capture an effectively final variable.
        String again = dan;
        assertFails("IMC000043", () -> mailbox.addSendersToAddressBook(book, again));
    }

    @Test
    public void distributionListsAndTheirMembers() throws Exception {
        IMCSubscriberBean s = Library.login("4001", "1234");
        IMCDistributionListSummaryBean summary = s.getDistributionListSummary();
        assertEquals(1, summary.getNumberOfLists());   // the empty list 2 is deleted on load
        assertNull(Library.SERVER.store().dlists("4001").get("2"));
        assertEquals("1", summary.getSummaryListId(0));
        // The entry count comes back as a string.
        assertEquals("2", summary.getSummaryNumEntries(0));

        IMCDistributionListBean list = s.getDistributionList("1");
        assertEquals("Bob Brown", list.getName(0));
        assertEquals("4002", list.getMemberId(0));
        // Membership is checked through a fresh getDistributionList, so it reflects the server,
        // not this bean.
        list.addListEntry("1", "4007");
        assertEquals(3, s.getDistributionList("1").getNumberOfEntries());
        list.deleteEntries(new Vector<>(Arrays.asList("4007")));
        assertEquals(2, s.getDistributionList("1").getNumberOfEntries());

        // Reusing list id 1, adding an unknown member and opening a missing list each fail with
        // their own code.
        assertFails("IMC015037", () -> list.addDistList("1"));
        assertFails("IMC015028", () -> list.addListEntry("1", "9999"));
        assertFails("IMC015021", () -> s.getDistributionList("99"));

        IMCSubscriberBean t = Library.login("4001", "1234");
        // Adding a member to list id 3 creates the list. Removing its only member makes the list
        // disappear from the summary.
        t.getDistributionList().addListEntry("3", "4010");
        assertTrue(t.getDistributionListSummary().existsListId("3"));
        t.getDistributionList("3").deleteEntries(new Vector<>(Arrays.asList("4010")));
        assertFalse(t.getDistributionListSummary().existsListId("3"));
    }

    @Test
    public void corporateDirectorySearch() throws Exception {
        IMCSubscriberBean s = Library.login("4001", "1234");
        // getLdapSettings loads the directory settings that performLdapSearch uses.
        s.getLdapSettings();
        s.performLdapSearch("Lane", 10);
        assertEquals(2, s.getNumLdapResults());
        assertEquals("Mark Lane", s.getLdapResult("name", 0));
        assertEquals("mary.lane@localhost", s.getLdapResult("email", 1));
        assertEquals("8111", s.getLdapResult("tieline", 1));
        // A result with no tieline returns a single space, not "".
        assertEquals(" ", s.getLdapResult("tieline", 0));
        // A full name narrows the search to one entry.
        s.performLdapSearch("Mary Lane", 10);
        assertEquals(1, s.getNumLdapResults());
        s.performLdapSearch("Nobody", 10);
        assertEquals(0, s.getNumLdapResults());

        // The Store's settings map is changed in place, so the finally block restores it for later
        // tests.
        Map<String, String> info = Library.SERVER.store().ldapServers.get("localhost");
        info.put("UseSSL", "yes");   // the stand-in directory has no SSL port
        try {
            s.getLdapSettings();
            // The settings are reloaded first so the search uses SSL and fails with IMC005001.
            assertFails("IMC005001", () -> s.performLdapSearch("Lane", 10));
        } finally {
            info.put("UseSSL", "no");
        }
    }
}
