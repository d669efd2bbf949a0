/*
 * STAND-IN: the in-memory state of the stand-in message server (see MessageServer), seeded from
 * stubs/data/messageserver.txt. Not the real server's store.
 */
package messageserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static class Subscriber {
        public final String ext;
        public String pin = "";
        /** "" while open, else the login result that refuses it: mailbox_locked or system_locked. */
        public String lock = "";
        /** Wrong PINs since the last good login. */
        public int failedCount;
        /** Connections logged in as this subscriber that have not yet closed. */
        public int sessions;
        /** The name the directory gives this mailbox. */
        public String name = "";
        /** The mailboxes this login shares, offered as profiles when it logs in. */
        public String[] shared = {};
        public final Map<String, String> prefs = new LinkedHashMap<>();

        Subscriber(String ext) {
            this.ext = ext;
        }
    }

    /** A message in a voice mailbox: its header lines, voice bytes and attachments. */
    public static class Message {
        public final String profile;
        public final String msgid;
        /** n new, s saved, d deleted. */
        public String status = "n";
        public final Map<String, String> header = new LinkedHashMap<>();
        public byte[] voice = new byte[0];
        public final List<String> attTypes = new ArrayList<>();
        public final List<byte[]> attData = new ArrayList<>();

        Message(String profile, String msgid) {
            this.profile = profile;
            this.msgid = msgid;
        }
    }

    /** An e-mail that the stand-in mail server holds for a subscriber at start. */
    public static class Email {
        public final String to;
        public final Map<String, String> header = new LinkedHashMap<>();
        public final Map<String, byte[]> attachments = new LinkedHashMap<>();

        Email(String to) {
            this.to = to;
        }
    }

    public int maxPwdAttempts = 3;
    public final Map<String, Subscriber> subscribers = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Email> emails = new ArrayList<>();
    /** Recorded names by the profile or number that get_audio_name asks for. */
    public final Map<String, byte[]> audioNames = new LinkedHashMap<>();
    /** Recorded greetings by profile and greeting id, as "4002:1". */
    public final Map<String, byte[]> greetings = new LinkedHashMap<>();

    /** The fields of an address book entry, in the order get_all_dir_entries sends them. */
    public static final String[] ENTRY_KEYS = {"id", "name", "email1", "email2", "email3", "email4", "email5",
        "email6", "email7", "email8", "email9", "email10", "digitname", "company", "office_telephone",
        "home_telephone", "cellular_telephone", "default_telephone", "faxno", "pager_company", "pager_modem",
        "pager_pin", "pager_type"};
    /** Pager types by id: their get_all_pager_type_details fields. */
    public final Map<String, Map<String, String>> pagerTypes = new LinkedHashMap<>();
    /** The time zone ids that get_all_timezones lists. */
    public final List<String> timeZones = new ArrayList<>();
    /** Call transfer options by profile, then keypress: transfer_id and transfer_name. */
    public final Map<String, Map<String, Map<String, String>>> transfers = new LinkedHashMap<>();
    /** What the stand-in paging and notification devices and telephones were asked to do, one line each. */
    public final List<String> sentTests = new ArrayList<>();

    public synchronized Map<String, Map<String, String>> transfers(String profile) {
        return transfers.computeIfAbsent(profile, p -> new LinkedHashMap<>());
    }

    /** Distribution lists by profile, then list id: the member ids. */
    public final Map<String, Map<String, List<String>>> dlists = new LinkedHashMap<>();
    /** get_ldapserver_info's settings by directory server name. */
    public final Map<String, Map<String, String>> ldapServers = new LinkedHashMap<>();

    public synchronized Map<String, List<String>> dlists(String profile) {
        return dlists.computeIfAbsent(profile, p -> new LinkedHashMap<>());
    }

    /** Personal address books by profile. */
    public final Map<String, List<Map<String, String>>> books = new LinkedHashMap<>();
    private int lastEntryId = 100;

    public synchronized List<Map<String, String>> book(String profile) {
        return books.computeIfAbsent(profile, p -> new ArrayList<>());
    }

    /** A new, empty address book entry with the next id, added to the profile's book. */
    synchronized Map<String, String> newEntry(String profile) {
        Map<String, String> entry = new LinkedHashMap<>();
        for (String key : ENTRY_KEYS) {
            entry.put(key, "");
        }
        entry.put("id", String.valueOf(++lastEntryId));
        book(profile).add(entry);
        return entry;
    }

    public synchronized Subscriber subscriber(String ext) {
        return subscribers.get(ext);
    }

    /** How many of the profile's messages have the status. */
    public synchronized int count(String profile, String status) {
        int n = 0;
        for (Message m : messages) {
            n += m.profile.equals(profile) && m.status.equals(status) ? 1 : 0;
        }
        return n;
    }

    public synchronized Message message(String msgid) {
        for (Message m : messages) {
            if (m.msgid.equals(msgid)) {
                return m;
            }
        }
        return null;
    }

    /** The seeded e-mail with the given subject. */
    public Email email(String subject) {
        for (Email e : emails) {
            if (subject.equals(e.header.get("Subject"))) {
                return e;
            }
        }
        return null;
    }

    /** Audio of the given length: an 8 kHz 8-bit WAV whose samples depend on the seed. */
    public static byte[] wav(int millis, int seed) {
        int n = millis * 8;
        byte[] b = new byte[44 + n];
        String head = "RIFF....WAVEfmt ";
        for (int i = 0; i < 16; i++) {
            b[i] = (byte) head.charAt(i);
        }
        int[] ints = {36 + n, 16, 1 | 1 << 16, 8000, 8000, 1 | 8 << 16};
        for (int i = 0; i < ints.length; i++) {
            putInt(b, i == 0 ? 4 : 12 + 4 * i, ints[i]);
        }
        b[36] = 'd'; b[37] = 'a'; b[38] = 't'; b[39] = 'a';
        putInt(b, 40, n);
        for (int i = 0; i < n; i++) {
            b[44 + i] = (byte) (128 + 100 * Math.sin(i * (seed % 7 + 2) * Math.PI / 16));
        }
        return b;
    }

    /** The PCM samples of a WAV file as Sun audio: signed 8-bit or big-endian 16-bit linear. */
    public static byte[] au(byte[] wav) {
        int bits = wav[34] & 0xff, rate = (wav[24] & 0xff) | (wav[25] & 0xff) << 8 | (wav[26] & 0xff) << 16,
            channels = wav[22] & 0xff, n = wav.length - 44;
        byte[] au = new byte[24 + n];
        int[] header = {0x2e736e64, 24, n, bits == 8 ? 2 : 3, rate, channels};
        for (int i = 0; i < header.length; i++) {
            for (int j = 0; j < 4; j++) {
                au[4 * i + j] = (byte) (header[i] >> (24 - 8 * j));
            }
        }
        for (int i = 0; i < n; i++) {
            au[24 + i] = bits == 8 ? (byte) (wav[44 + i] - 128) : wav[44 + (i ^ 1)];
        }
        return au;
    }

    private static void putInt(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    /**
     * Reads the seed: "[section]" headers, then "key:value" lines as the protocol carries them.
     * A subscriber starts with the [defaults] preferences; pin, lock, name, audio_name and
     * greeting<id> (the lengths of recordings) are the server's own. A [message profile msgid] holds header
     * lines, the voice length in duration and "attachment:type:text" lines; an [email profile]
     * holds header lines, text and "attachment:file:text" lines (a number as the text of a .wav
     * file gives audio of that length); an [entry profile] holds address book fields, a
     * [dlist profile id] member:id lines, an [ldapserver name] get_ldapserver_info's settings, a
     * [pagertype id] its details and a [transfer profile keypress] a call transfer option.
     */
    static Store load(File file) throws IOException {
        Store store = new Store();
        Map<String, String> defaults = new LinkedHashMap<>();
        String section = "";
        Subscriber sub = null;
        Message msg = null;
        Email email = null;
        Map<String, String> entry = null;
        List<String> members = null;
        try (BufferedReader in = new BufferedReader(new FileReader(file))) {
            for (String line; (line = in.readLine()) != null;) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[")) {
                    String[] head = line.substring(1, line.length() - 1).split(" ");
                    section = head[0];
                    if (section.equals("subscriber")) {
                        sub = new Subscriber(head[1]);
                        sub.prefs.putAll(defaults);
                        store.subscribers.put(sub.ext, sub);
                    } else if (section.equals("message")) {
                        msg = new Message(head[1], head[2]);
                        store.messages.add(msg);
                    } else if (section.equals("email")) {
                        email = new Email(head[1]);
                        store.emails.add(email);
                    } else if (section.equals("entry")) {
                        entry = store.newEntry(head[1]);
                    } else if (section.equals("dlist")) {
                        members = new ArrayList<>();
                        store.dlists(head[1]).put(head[2], members);
                    } else if (section.equals("ldapserver")) {
                        entry = new LinkedHashMap<>();
                        store.ldapServers.put(head[1], entry);
                    } else if (section.equals("pagertype")) {
                        entry = new LinkedHashMap<>();
                        store.pagerTypes.put(head[1], entry);
                    } else if (section.equals("transfer")) {
                        entry = new LinkedHashMap<>();
                        store.transfers(head[1]).put(head[2], entry);
                    }
                    continue;
                }
                int c = line.indexOf(':');
                String key = line.substring(0, c), value = line.substring(c + 1);
                if (section.equals("dlist")) {
                    members.add(value);
                } else if (section.equals("entry") || section.equals("ldapserver") || section.equals("pagertype")
                        || section.equals("transfer")) {
                    entry.put(key, value);
                } else if (section.equals("message")) {
                    if (key.equals("attachment")) {
                        msg.attTypes.add(value.substring(0, value.indexOf(':')));
                        msg.attData.add(value.substring(value.indexOf(':') + 1).getBytes(StandardCharsets.ISO_8859_1));
                    } else if (key.equals("status")) {
                        msg.status = value;
                    } else {
                        msg.header.put(key, value);
                        if (key.equals("duration")) {
                            msg.voice = wav(Integer.parseInt(value), store.messages.size());
                        }
                    }
                } else if (section.equals("email")) {
                    if (key.equals("attachment")) {
                        String name = value.substring(0, value.indexOf(':')), text = value.substring(value.indexOf(':') + 1);
                        email.attachments.put(name, name.endsWith(".wav") ? wav(Integer.parseInt(text), name.length())
                                : text.getBytes(StandardCharsets.ISO_8859_1));
                    } else {
                        email.header.put(key, value);
                    }
                } else if (section.equals("server") && key.equals("max_pwd_attempts")) {
                    store.maxPwdAttempts = Integer.parseInt(value);
                } else if (section.equals("server") && key.equals("timezone")) {
                    store.timeZones.add(value);
                } else if (section.equals("defaults")) {
                    defaults.put(key, value);
                } else if (key.equals("pin")) {
                    sub.pin = value;
                } else if (key.equals("lock")) {
                    sub.lock = value;
                } else if (key.equals("name")) {
                    sub.name = value;
                } else if (key.equals("shared")) {
                    sub.shared = value.split(" ");
                } else if (key.startsWith("greeting")) {
                    store.greetings.put(sub.ext + ":" + key.substring(8), wav(Integer.parseInt(value), key.hashCode()));
                } else if (key.equals("audio_name")) {
                    store.audioNames.put(sub.ext, wav(Integer.parseInt(value), sub.ext.hashCode()));
                } else {
                    sub.prefs.put(key, value);
                }
            }
        }
        return store;
    }
}
