/*
 * STAND-IN: a small replacement for the voice-mail message server, for development and tests.
 * It speaks IMCConnection's line protocol on localhost, on the port named in
 * src/main/webapp/WEB-INF/messagecenter.ini, and keeps its state in memory, seeded from
 * stubs/data/messageserver.txt. It is not the real server.
 */
package messageserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import com.icegreen.greenmail.util.GreenMail;

public class MessageServer implements Runnable {

    public static final File INI = new File("src/main/webapp/WEB-INF/messagecenter.ini");
    public static final File DATA = new File("stubs/data/messageserver.txt");

    final Store store;
    private final ServerSocket listener;
    /** The stand-in mail server, started with this one. */
    public GreenMail mail;

    MessageServer(int port, Store store) throws IOException {
        this.store = store;
        this.listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    private static MessageServer started;

    /**
     * Starts the stand-ins, once: this server on the ini's port, the mail server and the
     * directory, seeded from the data files.
     */
    public static synchronized MessageServer start() throws IOException {
        if (started != null) {
            return started;
        }
        MessageServer server = new MessageServer(iniPort(), Store.load(DATA));
        try {
            server.mail = MailServer.start(server.store);
            DirectoryServer.start();
        } catch (Exception e) {
            throw new IOException("stand-in mail or directory server: " + e, e);
        }
        Thread t = new Thread(server, "messageserver");
        t.setDaemon(true);
        t.start();
        return started = server;
    }

    public static int iniPort() throws IOException {
        try (BufferedReader in = new BufferedReader(new FileReader(INI))) {
            for (String line; (line = in.readLine()) != null;) {
                String[] kv = line.trim().split("=");
                if (kv.length > 1 && kv[0].trim().equalsIgnoreCase("port")) {
                    return Integer.parseInt(kv[1].trim());
                }
            }
        }
        return 25121;
    }

    public Store store() {
        return store;
    }

    public void run() {
        while (!listener.isClosed()) {
            try {
                Socket s = listener.accept();
                Thread t = new Thread(new Connection(s, store), "messageserver-" + s.getPort());
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (!listener.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Stand-in message server on localhost:" + iniPort() + ", mail on ports 25, 143 and 110, LDAP on 389");
        Thread.currentThread().join();
    }
}
