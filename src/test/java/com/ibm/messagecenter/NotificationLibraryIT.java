/*
 * Tests subscriber preferences that reach the server: schedules, business hours, pager types with
 * test pages, time zones and call transfer. Setters only stage values; commitPrefChanges writes
 * them, and a second login reads them back, which shows they persisted beyond the bean. Some
 * setters refuse bad input at once, while other values are refused only by the server at commit.
 * Commands and greetings the server received are checked in the Store.
 */
package com.ibm.messagecenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ibm.messagecenter.Library.assertFails;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import messageserver.Store;

/** Notification schedules, business hours, pager types and tests, time zones, call transfer options. */
public class NotificationLibraryIT {

    @Test
    public void notificationSchedulesAreWrittenAndReadBack() throws Exception {
        // Nothing set on schedule 2 reaches the server until commitPrefChanges runs.
        IMCSubscriberBean s = Library.login("4001", "1234");
        s.setScheduleActiveState(2, "1");
        s.setScheduleActiveDays(2, "12345");
        // The start time is given as one four-digit string and the end time as hours and minutes,
        // yet both read back as "HH:MM".
        s.setScheduleStartTime(2, "0830");
        s.setScheduleEndTime(2, "17", "45");
        s.setScheduleNotifyLevel(2, "20");
        s.setSchedulePrimaryDeviceType(2, "1");
        s.setSchedulePrimaryNumber(2, "5550150");
        s.setSchedulePrimaryReference(2, "desk");
        s.setScheduleBackupDeviceType(2, "2");
        s.setScheduleBackupNumber(2, "PAGER");
        // "on" is stored as the preference notifyonoff with the value "1".
        s.setSchedulingStatus("on");
        s.commitPrefChanges();

        IMCSubscriberBean t = Library.login("4001", "1234");
        assertEquals("1", t.getScheduleStatus(2));
        assertEquals("12345", t.getScheduleDaysActive(2));
        assertEquals("08:30", t.getScheduleStartTime(2));
        assertEquals("17:45", t.getScheduleEndTime(2));
        // The 12-hour form drops the leading zero and adds the given suffix, so 17:45 becomes
        // "5:45pm".
        assertEquals("8:30am", t.getScheduleStartTime12h(2, "am", "pm"));
        assertEquals("5:45pm", t.getScheduleEndTime12h(2, "am", "pm"));
        assertTrue(t.isScheduleStartAm(2));
        assertFalse(t.isScheduleEndAm(2));
        assertEquals("20", t.getScheduleNotifyLevel(2));
        assertEquals("1", t.getSchedulePrimaryDeviceType(2));
        assertEquals("5550150", t.getSchedulePrimaryDeviceNumber(2));
        assertEquals("desk", t.getSchedulePrimaryDeviceReference(2));
        assertEquals("PAGER", t.getScheduleBackupDeviceNumber(2));
        assertEquals("Numeric pager", t.getSchedulePrimaryDeviceDesc("1"));
        assertEquals("1", t.getPreference("notifyonoff"));
        assertEquals("", t.getScheduleStartTime(4));   // off, and no times set
    }

    @Test
    public void scheduleValuesTheWritersOrTheServerRefuse() throws Exception {
        IMCSubscriberBean s = Library.login("4001", "1234");
        // These setters check their input at once and throw before any commit. Level 15 is refused
        // while 20 was accepted, and a number with a dash and device type 1000 are refused too.
        assertFails("IMC008035", () -> s.setScheduleNotifyLevel(1, "15"));
        assertFails("IMC008041", () -> s.setSchedulePrimaryNumber(1, "555-0150"));
        assertFails("IMC008038", () -> s.setSchedulePrimaryDeviceType(1, "1000"));
        // The setter accepts "4001", but the server refuses it at commit. The fresh login then
        // shows schedule 3 still has no number.
        s.setSchedulePrimaryNumber(3, "4001");
        assertFails("IMC008070", s::commitPrefChanges);
        assertEquals("", Library.login("4001", "1234").getSchedulePrimaryDeviceNumber(3));
    }

    @Test
    public void businessHoursAndTheSystemDefaults() throws Exception {
        IMCSubscriberBean s = Library.login("4001", "1234");
        // Start 8:30 am, end 5:15 pm. The final "1" turns on the out-of-hours greeting.
        s.setBusinessHours("8", "30", "am", "5", "15", "pm", "1");
        s.commitPrefChanges();
        IMCSubscriberBean t = Library.login("4001", "1234");
        assertTrue(t.isOutOfHoursGreetingEnabled());
        assertEquals("8", t.getBusinessHoursStartHrs12h());
        assertEquals("30", t.getBusinessHoursStartMins());
        assertTrue(t.isBusinessHoursStartAm());
        assertEquals("5", t.getBusinessHoursEndHrs12h());
        assertEquals("15", t.getBusinessHoursEndMins());
        assertFalse(t.isBusinessHoursEndAm());
        // The system defaults stay 9:00am to 5:30pm whatever the subscriber sets, and the minutes
        // keep two digits, as in "00".
        assertEquals("9", t.getDefaultBusinessHoursStartHrs12h());
        assertEquals("00", t.getDefaultBusinessHoursStartMins());
        assertTrue(t.isDefaultBusinessHoursStartAm());
        assertEquals("5", t.getDefaultBusinessHoursEndHrs12h());
        assertEquals("30", t.getDefaultBusinessHoursEndMins());
        assertFalse(t.isDefaultBusinessHoursEndAm());
    }

    @Test
    public void pagerTypesAndTestPagesToEachType() throws Exception {
        IMCSubscriberBean s = Library.login("4001", "1234");
        // The option list is in "A" mode with type 1 selected, and it omits type 3, which the "N"
        // mode list includes. Type ids may be dotted, as in "2.2".
        String add = s.getPagerTypeOptions("A", "1");
        assertTrue(add, add.contains("<option  selected  value=\"1\"> &nbsp;Numeric pager&nbsp;</option>"));
        assertTrue(add, add.contains("value=\"2.2\"> &nbsp;Text pager&nbsp;</option>"));
        assertFalse(add.contains("value=\"3\""));
        assertTrue(s.getPagerTypeOptions("N", "3").contains("&nbsp;Mobile phone text message&nbsp;"));
        assertEquals("SkyPage", s.getPagerTypeEntry("2.2").company);

        List<String> sent = Library.SERVER.store().sentTests;
        // Each test page adds one command: verb, extension, locale, type, number, the type's
        // company and a trailing kind. An EMAIL notify has no company or kind.
        assertTrue(s.sendTestPage("en_US", "1", "5550150"));
        assertEquals("send_test_page 4001 en_US 1 5550150 PageNet numeric", sent.get(sent.size() - 1));
        assertTrue(s.sendTestPage("en_US", "2.2", "5550151"));
        assertEquals("send_test_page 4001 en_US 2.2 5550151 SkyPage alpha", sent.get(sent.size() - 1));
        assertTrue(s.sendTestNotify("en_US", "3", "5550152"));
        assertEquals("send_test_notify 4001 en_US 3 5550152 CellCo sms", sent.get(sent.size() - 1));
        assertTrue(s.sendTestNotify("en_US", "EMAIL", "ann@localhost"));
        assertEquals("send_test_notify 4001 en_US EMAIL ann@localhost", sent.get(sent.size() - 1));
        // A number with letters makes the call return false instead of throwing.
        assertFalse(s.sendTestPage("en_US", "1", "not a number"));
    }

    @Test
    public void timeZoneOptionsWithTheSubscribersZoneSelected() throws Exception {
        // The subscriber's zone is the selected option, and America/New_York comes before
        // Europe/Paris in the list.
        String options = Library.login("4001", "1234").getTimeZoneOptions();
        assertTrue(options, options.contains("<option selected value=\"Europe/London\">"));
        assertTrue(options.contains("value=\"Asia/Tokyo\""));
        assertTrue(options.contains("value=\"Europe/Paris\""));
        assertFalse(options.contains("Mars"));
        assertTrue(options.indexOf("America/New_York") < options.indexOf("Europe/Paris"));
    }

    @Test
    public void callTransferNumbersAndTheTransferGreeting() throws Exception {
        IMCSubscriberBean s = Library.login("4001", "1234");
        // The real path, directory and context root must be set before getTransferOptions. The
        // greeting files are written under target/transfer and their URIs start with /mc/transfer.
        s.setRealPath("target");
        s.setAttDir("transfer");
        s.setContextRootURI("/mc");
        IMCTransferOptions options = s.getTransferOptions();
        // An entry can be looked up by a string key or an int key, and both give the same slot.
        assertEquals("4002", options.getTransferOptionsEntry("5").getNumber());
        assertEquals("Bob Brown", options.getTransferOptionsEntry(5).getName());
        assertTrue(options.getTransferOptionsEntry("5").audioNameExists());
        options.updateTransferNumber("6", "4010");
        assertTrue(options.commit());
        assertEquals("Eli Ross", options.getTransferOptionsEntry("6").getName());
        // The server refuses this number, so commit returns false and lists it as failed. A fresh
        // read shows slot 5 still holds 4002.
        options.updateTransferNumber("5", "77");
        assertFalse(options.commit());
        assertEquals(1, options.getNumberOfFailedIds());
        assertEquals("77", options.getFailedId(0));
        assertEquals("4002", s.getTransferOptions().getTransferOptionsEntry("5").getNumber());

        options.downloadGreeting();
        assertFalse(options.isGreetingRecorded());
        byte[] recording = Store.wav(600, 17);
        byte[] body = Library.upload("rec.wav", recording);
        // The body is the multipart form from Library.upload, so the content type must name its
        // boundary "b". The server stores the greeting under "4001:1".
        options.uploadGreeting(new DataInputStream(new ByteArrayInputStream(body)), "multipart/form-data; boundary=b");
        assertArrayEquals(recording, Library.SERVER.store().greetings.get("4001:1"));
        options.downloadGreeting();
        assertTrue(options.isGreetingRecorded());
        assertArrayEquals(recording, Files.readAllBytes(options.getWavRecording().getFile().toPath()));
        assertTrue(options.getWavRecording().getURI().startsWith("/mc/transfer/profile_4001"));
        // The au copy starts with the ".snd" magic of the Sun audio format.
        assertEquals(".snd", new String(Files.readAllBytes(options.getAuRecording().getFile().toPath()), 0, 4, "ISO-8859-1"));
        options.deleteGreeting();
        assertNull(Library.SERVER.store().greetings.get("4001:1"));
        // A null stream with a non-multipart type is refused with IMC017009.
        assertFails("IMC017009", () -> options.uploadGreeting(null, "text/plain"));
    }
}
