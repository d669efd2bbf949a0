/*
 * STAND-IN: one client connection to the stand-in message server (see MessageServer). It reads
 * IMCConnection's request lines, one command at a time, and answers from the Store.
 */
package messageserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Connection implements Runnable {

    private final Socket socket;
    private final InputStream in;
    private final OutputStream out;
    private final Store store;
    /** The subscriber logged in on this connection, if any. */
    private Store.Subscriber user;

    Connection(Socket socket, Store store) throws IOException {
        this.socket = socket;
        this.in = new BufferedInputStream(socket.getInputStream());
        this.out = socket.getOutputStream();
        this.store = store;
    }

    public void run() {
        try {
            send("result:ready");
            for (String line; (line = readLine()) != null;) {
                int c = line.indexOf(':');
                String key = c < 0 ? line : line.substring(0, c);
                String value = c < 0 ? "" : line.substring(c + 1);
                synchronized (store) {
                    if (key.equals("user")) {
                        login(value);
                    } else if (key.equals("command")) {
                        if (!command(value)) {
                            break;
                        }
                    } else {
                        send("result:failure");
                    }
                }
            }
        } catch (IOException e) {
            System.err.println("messageserver: " + e.getMessage());
        } finally {
            synchronized (store) {
                if (user != null) {
                    user.sessions--;
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Runs one command; false ends the connection. */
    private boolean command(String name) throws IOException {
        switch (name) {
            case "quit":
                send("result:ok");
                return false;
            case "get_max_pwd_attempts":
                send("result:ok", "max_pwd_attempts:" + store.maxPwdAttempts);
                break;
            case "get_preferences":
                getPreferences();
                break;
            case "put_preferences":
                putPreferences();
                break;
            case "get_mailbox_info":
                mailboxInfo();
                break;
            case "get_msg_headers":
                messageHeaders();
                break;
            case "get_att_headers":
                attachmentHeaders();
                break;
            case "get_voice_msg":
                voiceMessage();
                break;
            case "get_attachment":
                attachment();
                break;
            case "save_msg":
                markMessage("s");
                break;
            case "delete_msg":
                markMessage("d");
                break;
            case "get_email_by_number":
                findEmail("number");
                break;
            case "get_email_by_name":
                findEmail("name");
                break;
            case "get_all_dir_entries":
                dirEntries();
                break;
            case "add_dir_entry":
                addDirEntry();
                break;
            case "get_smtpserver":
                send("result:ok", "server:localhost");
                break;
            case "get_audio_name":
                audioName();
                break;
            case "set_audio_name":
                store.audioNames.put(read("profile"), recording());
                send("result:ok");
                break;
            case "delete_audio_name":
                send(store.audioNames.remove(read("profile")) == null ? "result:not_found" : "result:ok");
                break;
            case "get_greeting":
                getGreeting();
                break;
            case "set_greeting":
                String greeting = read("profile") + ":" + read("id");
                store.greetings.put(greeting, recording());
                send("result:ok");
                break;
            case "delete_greeting":
                send(store.greetings.remove(read("profile") + ":" + read("id")) == null ? "result:not_found" : "result:ok");
                break;
            case "change_subscriber":
                changeSubscriber();
                break;
            case "send_user_password":
                sendUserPassword();
                break;
            case "change_dir_entry":
                changeDirEntry();
                break;
            case "delete_dir_entry":
                String profile = read("profile");
                send(store.book(profile).remove(entry(profile, read("id"))) ? "result:ok" : "result:not_found");
                break;
            case "get_dlists":
                getDistributionLists();
                break;
            case "get_dlist_entries":
                getDistributionListEntries();
                break;
            case "add_dlist":
            case "add_dlist_entry":
            case "del_dlist_entry":
            case "del_dlist":
                changeDistributionList(name);
                break;
            case "get_ldapserver_info":
                getLdapServerInfo();
                break;
            case "get_all_pager_type_details":
                pagerTypeDetails();
                break;
            case "send_test_page":
            case "send_test_notify":
                sendTest(name);
                break;
            case "get_all_timezones":
                read("profile");
                send("result:ok", "num_results:" + store.timeZones.size());
                for (String zone : store.timeZones) {
                    send("timezone:" + zone);
                }
                break;
            case "play_voice_msg":
                playVoiceMessage();
                break;
            case "get_transfer_numbers":
                transferNumbers();
                break;
            case "set_transfer_numbers":
                setTransferNumbers();
                break;
            default:
                System.err.println("messageserver: unknown command " + name);
                send("result:failure");
        }
        return true;
    }

    /** user and password: a login that shares mailboxes answers multiple_shared and lists them. */
    private void login(String ext) throws IOException {
        String pin = read("password");
        Store.Subscriber s = store.subscribers.get(ext);
        String result = "failure";
        if (s != null && !s.lock.isEmpty()) {
            result = s.lock;
        } else if (s != null && s.pin.equals(pin)) {
            send(s.shared.length > 0 ? "result:multiple_shared" : "result:ok", "num_results:" + (2 + 3 * s.shared.length),
                    "user:" + s.ext, "failed_count:" + s.failedCount);
            for (int i = 0; i < s.shared.length; i++) {
                send("user" + (i + 1) + ":" + s.shared[i], "name" + (i + 1) + ":" + store.subscribers.get(s.shared[i]).name,
                        "msgs" + (i + 1) + ":" + store.count(s.shared[i], "n"));
            }
            s.failedCount = 0;
            s.sessions++;
            user = s;
            return;
        } else if (s != null) {
            s.failedCount++;
        }
        send("result:" + result, "num_results:0");
    }

    private void getPreferences() throws IOException {
        Store.Subscriber s = store.subscribers.get(read("profile"));
        sendResults(s == null ? null : s.prefs);
    }

    /** result and num_results, then a key:value line each; not_found when there are none. */
    private void sendResults(Map<String, String> results) throws IOException {
        if (results == null) {
            send("result:not_found", "num_results:0");
            return;
        }
        send("result:ok", "num_results:" + results.size());
        for (Map.Entry<String, String> e : results.entrySet()) {
            send(e.getKey() + ":" + e.getValue());
        }
    }

    /**
     * put_preferences: all changes or none. A number to reach the subscriber at (referral_number,
     * s0_prinum to s4_secnum) may not be the subscriber's own mailbox: chk_fail_<key>.
     */
    private void putPreferences() throws IOException {
        Store.Subscriber s = store.subscribers.get(read("profile"));
        Map<String, String> changes = fields("num_parameters");
        String result = s == null ? "profile_mismatch" : "ok";
        for (Map.Entry<String, String> change : changes.entrySet()) {
            if (s != null && change.getValue().equals(s.ext) && change.getKey().matches("referral_number|s[0-4]_(prinum|secnum)")) {
                result = "chk_fail_" + change.getKey();
            }
        }
        if (result.equals("ok")) {
            s.prefs.putAll(changes);
        }
        send("result:" + result);
    }

    private void mailboxInfo() throws IOException {
        String profile = read("profile");
        send("result:ok", "num_results:4", "new_msgs:" + store.count(profile, "n"), "saved_msgs:" + store.count(profile, "s"),
                "out_msgs:0", "retrieval_order:n");
    }

    private void messageHeaders() throws IOException {
        String profile = read("profile"), status = read("status");
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : store.messages) {
            if (m.profile.equals(profile) && m.status.equals(status)) {
                list.add(m);
            }
        }
        Store.Subscriber receiver = store.subscribers.get(profile);
        send("result:ok", "num_headers:" + list.size(), "section_length:17");
        for (Store.Message m : list) {
            Map<String, String> h = m.header;
            send("receiver_name:" + receiver.name, "receiver:" + profile, "receiver_mbox:" + profile,
                    "transaction_id:" + h.getOrDefault("transaction_id", ""),
                    "msg_send_time:" + h.get("msg_send_time"),
                    "msg_open_time:" + (status.equals("n") ? "19700101000000" : h.get("msg_send_time")),
                    "expiry_days:" + h.getOrDefault("expiry_days", "14"), "security:0",
                    "urgency:" + h.getOrDefault("urgency", "30"), "msgid:" + m.msgid,
                    "sender_name:" + h.getOrDefault("sender_name", ""), "sender:" + h.getOrDefault("sender", ""),
                    "sender_mbox:" + h.getOrDefault("sender", ""), "msg_status:" + m.status,
                    "duration:" + h.getOrDefault("duration", "0"), "num_attachments:" + m.attTypes.size(),
                    "msg_number:" + (store.messages.indexOf(m) + 1));
        }
    }

    private void attachmentHeaders() throws IOException {
        Store.Message m = store.message(read("msgid"));
        int n = m == null ? 0 : m.attTypes.size();
        send(m == null ? "result:not_found" : "result:ok", "num_headers:" + n, "section_length:3");
        for (int i = 0; i < n; i++) {
            send("att_type:" + m.attTypes.get(i), "att_no:" + (i + 1), "size:" + m.attData.get(i).length);
        }
    }

    private void voiceMessage() throws IOException {
        String profile = read("profile");
        Store.Message m = store.message(read("msgid"));
        read("duration");
        read("audio_type");
        binary(m == null || !m.profile.equals(profile) ? null : m.voice);
    }

    private void attachment() throws IOException {
        Store.Message m = store.message(read("msgid"));
        read("att_type");
        int no = Integer.parseInt(read("att_no"));
        binary(m == null || no < 1 || no > m.attData.size() ? null : m.attData.get(no - 1));
    }

    /** Answers result and length, then the bytes: not_found with no bytes when there are none. */
    private void binary(byte[] bytes) throws IOException {
        if (bytes == null) {
            send("result:not_found", "length:0");
            return;
        }
        send("result:ok", "length:" + bytes.length);
        out.write(bytes);
        out.flush();
    }

    private void audioName() throws IOException {
        String profile = read("profile");
        read("audio_type");
        binary(store.audioNames.get(profile));
    }

    /** get_greeting: the recording as stored (W), or converted to Sun audio (a). */
    private void getGreeting() throws IOException {
        String greeting = read("profile") + ":" + read("id");
        byte[] wav = store.greetings.get(greeting);
        binary(read("audio_type").equals("a") && wav != null ? Store.au(wav) : wav);
    }

    /** The audio_type and length lines of an upload, then its bytes and the newline after them. */
    private byte[] recording() throws IOException {
        read("audio_type");
        byte[] bytes = in.readNBytes(Integer.parseInt(read("length")));
        if (in.read() != '\n') {
            throw new IOException("no newline after the recording");
        }
        return bytes;
    }

    /**
     * change_subscriber: a new PIN must be 4 to 10 digits. The expiry date moves on by
     * pwd_expiry_days from today, or goes when there are none.
     */
    private void changeSubscriber() throws IOException {
        Store.Subscriber s = store.subscribers.get(read("profile"));
        String pin = fields("num_parameters").get("password");
        if (s == null) {
            send("result:profile_mismatch");
        } else if (pin == null || !pin.matches("[0-9]{4,10}")) {
            send("result:chk_fail_password");
        } else {
            s.pin = pin;
            int days = Integer.parseInt(s.prefs.getOrDefault("pwd_expiry_days", "0").trim());
            s.prefs.put("pwd_expiry", days > 0 ? java.time.LocalDate.now().plusDays(days).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) : "");
            s.prefs.put("firstime", "1");
            send("result:ok");
        }
    }

    /** save_msg and delete_msg: sets the message's status. */
    private void markMessage(String status) throws IOException {
        String profile = read("profile");
        Store.Message m = store.message(read("msgid"));
        for (String key : new String[] {"sender_prof", "sender_mbox", "receiver_prof", "receiver_mbox"}) {
            read(key);
        }
        if (m == null || !m.profile.equals(profile)) {
            send("result:not_found");
            return;
        }
        m.status = status;
        send("result:ok");
    }

    /**
     * get_email_by_number: addresses from the profile's address book and the mailboxes of the system,
     * by telephone or mailbox number. get_email_by_name: from the address book only, by every word of the name.
     */
    private void findEmail(String by) throws IOException {
        String profile = read("profile"), key = read(by);
        int limit = Integer.parseInt(read("limit"));
        Map<String, String> found = new LinkedHashMap<>();
        for (Map<String, String> e : store.book(profile)) {
            boolean match = by.equals("number")
                    ? key.equals(e.get("office_telephone")) || key.equals(e.get("home_telephone")) || key.equals(e.get("cellular_telephone"))
                    : nameMatches(e.get("name"), key);
            if (match && e.get("email1").contains("@")) {
                found.putIfAbsent(e.get("email1"), e.get("name"));
            }
        }
        for (Store.Subscriber s : store.subscribers.values()) {
            String address = s.prefs.getOrDefault("ud_vmail", "");
            if (by.equals("number") && s.ext.equals(key) && !address.isEmpty()) {
                found.putIfAbsent(address, s.name);
            }
        }
        if (found.isEmpty() || found.size() > limit) {
            send(found.isEmpty() ? "result:not_found" : "result:limit_exceeded", "num_results:0");
            return;
        }
        send("result:ok", "num_results:" + (1 + 2 * found.size()), "num_matches:" + found.size());
        for (Map.Entry<String, String> f : found.entrySet()) {
            send("name:" + f.getValue(), "email_address:" + f.getKey());
        }
    }

    private static boolean nameMatches(String name, String words) {
        for (String word : words.toLowerCase().trim().split("\\s+")) {
            if (!name.toLowerCase().contains(word)) {
                return false;
            }
        }
        return true;
    }

    private void dirEntries() throws IOException {
        List<Map<String, String>> book = store.book(read("profile"));
        send("result:ok", "num_entries:" + book.size(), "section_length:" + Store.ENTRY_KEYS.length);
        for (Map<String, String> entry : book) {
            for (String key : Store.ENTRY_KEYS) {
                send(key + ":" + entry.get(key));
            }
        }
    }

    /** add_dir_entry with num_parameters fields. */
    private void addDirEntry() throws IOException {
        Map<String, String> entry = store.newEntry(read("profile"));
        putEntryFields(entry, fields("num_parameters"));
        send("result:ok", "id:" + entry.get("id"));
    }

    /** Stores the fields sent, fax and pagercompany under the names get_all_dir_entries gives them. */
    private static void putEntryFields(Map<String, String> entry, Map<String, String> fields) {
        for (Map.Entry<String, String> f : fields.entrySet()) {
            String key = f.getKey();
            entry.put(key.equals("fax") ? "faxno" : key.equals("pagercompany") ? "pager_company" : key, f.getValue());
        }
    }

    /** send_user_password: mails the PIN to the subscriber's own address, and to no other. */
    private void sendUserPassword() throws IOException {
        Store.Subscriber s = store.subscribers.get(read("profile"));
        String email = read("email");
        if (s == null || email.isEmpty() || !email.equalsIgnoreCase(s.prefs.getOrDefault("ud_vmail", ""))) {
            send("result:not_found");
            return;
        }
        try {
            MailServer.send(email, "Your Message Center PIN", "The PIN of mailbox " + s.ext + " is " + s.pin + ".");
            send("result:ok");
        } catch (Exception e) {
            System.err.println("messageserver: " + e);
            send("result:failure");
        }
    }

    private Map<String, String> entry(String profile, String id) {
        for (Map<String, String> e : store.book(profile)) {
            if (e.get("id").equals(id)) {
                return e;
            }
        }
        return null;
    }

    /** change_dir_entry: like add_dir_entry, for the entry with the given id. */
    private void changeDirEntry() throws IOException {
        String profile = read("profile");
        Map<String, String> entry = entry(profile, read("id"));
        Map<String, String> fields = fields("num_parameters");
        if (entry != null) {
            putEntryFields(entry, fields);
        }
        send(entry == null ? "result:not_found" : "result:ok");
    }

    private void getDistributionLists() throws IOException {
        Map<String, List<String>> lists = store.dlists(read("profile"));
        send("result:ok", "num_results:" + 2 * lists.size());
        for (Map.Entry<String, List<String>> list : lists.entrySet()) {
            send("list_id:" + list.getKey(), "num_entries:" + list.getValue().size());
        }
    }

    private void getDistributionListEntries() throws IOException {
        List<String> members = store.dlists(read("profile")).get(read("list_id"));
        if (members == null) {
            send("result:not_found", "num_results:0");
            return;
        }
        send("result:ok", "num_results:" + 2 * members.size());
        for (String id : members) {
            send("member_name:" + store.subscribers.get(id).name, "member_id:" + id);
        }
    }

    /** add_dlist, add_dlist_entry, del_dlist_entry and del_dlist, with their error results. */
    private void changeDistributionList(String command) throws IOException {
        Map<String, List<String>> lists = store.dlists(read("profile"));
        String listId = read("list_id");
        String member = command.endsWith("entry") ? read("member_id") : null;
        List<String> members = lists.get(listId);
        String result = "ok";
        if (command.equals("add_dlist")) {
            if (!listId.matches("[0-9]+")) {
                result = "invalid_list_id";
            } else if (members != null) {
                result = "duplicate_list_id";
            } else {
                lists.put(listId, new ArrayList<>());
            }
        } else if (members == null) {
            result = command.equals("del_dlist") ? "not_found" : "invalid_list_id";
        } else if (command.equals("del_dlist")) {
            lists.remove(listId);
        } else if (command.equals("del_dlist_entry")) {
            result = members.remove(member) ? "ok" : "not_found";
        } else if (!store.subscribers.containsKey(member)) {
            result = "invalid_member_id";
        } else if (members.contains(member)) {
            result = "duplicate_member_id";
        } else {
            members.add(member);
        }
        send("result:" + result);
    }

    private void getLdapServerInfo() throws IOException {
        sendResults(store.ldapServers.get(read("server")));
    }

    private void pagerTypeDetails() throws IOException {
        read("profile");
        send("result:ok", "num_entries:" + store.pagerTypes.size(), "section_length:9");
        for (Map.Entry<String, Map<String, String>> type : store.pagerTypes.entrySet()) {
            send("id:" + type.getKey());
            for (Map.Entry<String, String> field : type.getValue().entrySet()) {
                send(field.getKey() + ":" + field.getValue());
            }
        }
    }

    /**
     * send_test_page and send_test_notify: the stand-in devices record what they are asked to
     * send; an EMAIL notification goes out as mail. A pager destination must be digits.
     */
    private void sendTest(String command) throws IOException {
        String profile = read("profile"), lang = read("lang"), method = read("method"), destination = read("destination");
        boolean email = command.equals("send_test_notify") && method.equals("EMAIL");
        String device = email ? "" : read("company") + " " + read("device");
        if (email ? !destination.contains("@") : !destination.matches("[0-9]+")) {
            send("result:invalid_destination");
            return;
        }
        store.sentTests.add(command + " " + profile + " " + lang + " " + method + " " + destination + (email ? "" : " " + device));
        try {
            if (email) {
                MailServer.send(destination, "Message Center test notification", "A test notification for mailbox " + profile + ".");
            }
            send("result:ok");
        } catch (Exception e) {
            System.err.println("messageserver: " + e);
            send("result:failure");
        }
    }

    /** play_voice_msg: the stand-in telephone records which message it was asked to play to which number. */
    private void playVoiceMessage() throws IOException {
        String profile = read("profile");
        Store.Message m = store.message(read("msgid"));
        String phone = read("phone_number");
        if (m == null || !m.profile.equals(profile) || !phone.matches("[0-9]+")) {
            send(m == null ? "result:not_found" : "result:invalid_phone_number");
            return;
        }
        store.sentTests.add("play_voice_msg " + profile + " " + m.msgid + " " + phone);
        send("result:ok");
    }

    /** get_transfer_numbers: audio_name_exists tells whether the transfer number has a recorded name. */
    private void transferNumbers() throws IOException {
        Map<String, Map<String, String>> options = store.transfers(read("profile"));
        send("result:ok", "num_entries:" + options.size(), "section_length:4");
        for (Map.Entry<String, Map<String, String>> o : options.entrySet()) {
            String number = o.getValue().get("transfer_id");
            send("keypress:" + o.getKey(), "transfer_id:" + number, "transfer_name:" + o.getValue().get("transfer_name"),
                    "audio_name_exists:" + store.audioNames.containsKey(number));
        }
    }

    /** set_transfer_numbers: a transfer number must be a mailbox of this server; all or none are set. */
    private void setTransferNumbers() throws IOException {
        Map<String, Map<String, String>> options = store.transfers(read("profile"));
        int n = Integer.parseInt(read("num_updates"));
        Map<String, String> updates = new LinkedHashMap<>();
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String keypress = read("keypress"), number = read("transfer_id");
            updates.put(keypress, number);
            if (!store.subscribers.containsKey(number)) {
                failed.add(number);
            }
        }
        if (!failed.isEmpty()) {
            send("result:invalid_transfer_id", "num_results:" + failed.size());
            for (String id : failed) {
                send("failed_id:" + id);
            }
            return;
        }
        for (Map.Entry<String, String> u : updates.entrySet()) {
            Map<String, String> option = options.computeIfAbsent(u.getKey(), k -> new LinkedHashMap<>());
            option.put("transfer_id", u.getValue());
            option.put("transfer_name", store.subscribers.get(u.getValue()).name);
        }
        send("result:ok", "num_results:0");
    }

    /** Reads the count line with the given key, then that many key:value lines. */
    private Map<String, String> fields(String countKey) throws IOException {
        int n = Integer.parseInt(read(countKey));
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            String line = readLine();
            fields.put(line.substring(0, line.indexOf(':')), line.substring(line.indexOf(':') + 1));
        }
        return fields;
    }

    /** Reads the next request line, which must carry the given key, and returns its value. */
    private String read(String key) throws IOException {
        String line = readLine();
        if (line == null || !line.startsWith(key + ":")) {
            throw new IOException("expected " + key + ", got " + line);
        }
        return line.substring(key.length() + 1);
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n';) {
            if (b < 0) {
                return buf.size() == 0 ? null : buf.toString("ISO-8859-1");
            }
            buf.write(b);
        }
        return buf.toString("ISO-8859-1");
    }

    private void send(String... lines) throws IOException {
        for (String line : lines) {
            out.write((line + "\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        out.flush();
    }
}
