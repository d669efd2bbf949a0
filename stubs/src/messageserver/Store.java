/*
 * STAND-IN: the in-memory state of the stand-in message server (see MessageServer), seeded from
 * stubs/data/messageserver.txt. Not the real server's store.
 */
package messageserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedHashMap;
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
        public final Map<String, String> prefs = new LinkedHashMap<>();

        Subscriber(String ext) {
            this.ext = ext;
        }
    }

    public int maxPwdAttempts = 3;
    public final Map<String, Subscriber> subscribers = new LinkedHashMap<>();

    public synchronized Subscriber subscriber(String ext) {
        return subscribers.get(ext);
    }

    /**
     * Reads the seed: "[section]" headers, then "key:value" lines as the protocol carries them.
     * A subscriber starts with the [defaults] preferences; pin and lock are the server's own.
     */
    static Store load(File file) throws IOException {
        Store store = new Store();
        Map<String, String> defaults = new LinkedHashMap<>();
        String section = "";
        Subscriber sub = null;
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
                    }
                    continue;
                }
                int c = line.indexOf(':');
                String key = line.substring(0, c), value = line.substring(c + 1);
                if (section.equals("server") && key.equals("max_pwd_attempts")) {
                    store.maxPwdAttempts = Integer.parseInt(value);
                } else if (section.equals("defaults")) {
                    defaults.put(key, value);
                } else if (key.equals("pin")) {
                    sub.pin = value;
                } else if (key.equals("lock")) {
                    sub.lock = value;
                } else {
                    sub.prefs.put(key, value);
                }
            }
        }
        return store;
    }
}
