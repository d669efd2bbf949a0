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
            default:
                System.err.println("messageserver: unknown command " + name);
                send("result:failure");
        }
        return true;
    }

    private void login(String ext) throws IOException {
        String pin = read("password");
        Store.Subscriber s = store.subscribers.get(ext);
        String result = "failure";
        if (s != null && !s.lock.isEmpty()) {
            result = s.lock;
        } else if (s != null && s.pin.equals(pin)) {
            send("result:ok", "num_results:2", "user:" + s.ext, "failed_count:" + s.failedCount);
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
        if (s == null) {
            send("result:not_found", "num_results:0");
            return;
        }
        send("result:ok", "num_results:" + s.prefs.size());
        for (Map.Entry<String, String> e : s.prefs.entrySet()) {
            send(e.getKey() + ":" + e.getValue());
        }
    }

    private void putPreferences() throws IOException {
        Store.Subscriber s = store.subscribers.get(read("profile"));
        int n = Integer.parseInt(read("num_parameters"));
        for (int i = 0; i < n; i++) {
            String line = readLine();
            int c = line.indexOf(':');
            if (s != null) {
                s.prefs.put(line.substring(0, c), line.substring(c + 1));
            }
        }
        send(s == null ? "result:profile_mismatch" : "result:ok");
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
