/*
 * STAND-IN: the mail server that the subscribers' preferences name. It runs GreenMail (SMTP,
 * IMAP and POP3 on their standard ports, on localhost) with a mail user for each subscriber that
 * has an e-mail server, holding the [email] messages of stubs/data/messageserver.txt.
 */
package messageserver;

import java.util.Map;
import java.util.Properties;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.activation.DataHandler;
import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

final class MailServer {

    private MailServer() {
    }

    /** Sends a plain text mail from the message server through the stand-in SMTP server. */
    static void send(String to, String subject, String text) throws Exception {
        Properties props = new Properties();
        props.put("mail.smtp.host", "127.0.0.1");
        props.put("mail.smtp.port", "25");
        MimeMessage m = new MimeMessage(Session.getInstance(props));
        m.setFrom("messagecenter@localhost");
        m.setRecipients(Message.RecipientType.TO, to);
        m.setSubject(subject);
        m.setText(text);
        Transport.send(m);
    }

    static GreenMail start(Store store) throws Exception {
        GreenMail mail = new GreenMail(new ServerSetup[] {
                new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(143, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                new ServerSetup(110, "127.0.0.1", ServerSetup.PROTOCOL_POP3)});
        mail.start();
        for (Store.Subscriber s : store.subscribers.values()) {
            if (!s.prefs.getOrDefault("email_server", "").isEmpty()) {
                mail.setUser(s.prefs.get("ud_vmail"), s.prefs.get("email_userid"), s.prefs.get("email_password"));
            }
        }
        Session session = Session.getInstance(new Properties());
        for (Store.Email e : store.emails) {
            Store.Subscriber to = store.subscribers.get(e.to);
            MimeMessage m = new MimeMessage(session);
            for (Map.Entry<String, String> h : e.header.entrySet()) {
                if (!h.getKey().equals("text")) {
                    m.setHeader(h.getKey(), h.getValue());
                }
            }
            m.setRecipients(Message.RecipientType.TO, to.prefs.get("ud_vmail"));
            String text = e.header.getOrDefault("text", "");
            if (e.attachments.isEmpty()) {
                m.setText(text);
            } else {
                MimeMultipart parts = new MimeMultipart();
                MimeBodyPart body = new MimeBodyPart();
                body.setText(text);
                parts.addBodyPart(body);
                for (Map.Entry<String, byte[]> a : e.attachments.entrySet()) {
                    MimeBodyPart part = new MimeBodyPart();
                    String type = a.getKey().endsWith(".wav") ? "audio/wav" : "text/plain";
                    part.setDataHandler(new DataHandler(new ByteArrayDataSource(a.getValue(), type)));
                    part.setFileName(a.getKey());
                    parts.addBodyPart(part);
                }
                m.setContent(parts);
            }
            m.saveChanges();
            GreenMailUser user = mail.getUserManager().getUser(to.prefs.get("email_userid"));
            user.deliver(m);
        }
        return mail;
    }
}
