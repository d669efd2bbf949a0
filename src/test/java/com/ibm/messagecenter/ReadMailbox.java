package com.ibm.messagecenter;

/**
 * The README's example of the beans used directly: log in, list the mailbox and read the first
 * message. Run it against the stand-ins with
 * mvn -q test-compile exec:java -Dexec.mainClass=com.ibm.messagecenter.ReadMailbox
 */
public class ReadMailbox {

    public static void main(String[] args) throws Exception {
        IMCSubscriberBean subscriber = new IMCSubscriberBean();
        subscriber.setHost("localhost");
        // A fixed port: the example reaches the server only if it listens here.
        subscriber.setPort("25121");
        subscriber.setUserExt("4012");
        subscriber.setPassword("1212");
        subscriber.authenticateUser();
        subscriber.setSessionId("example");
        subscriber.setAttDir("attachments");

        IMCMailBoxBean mailbox = subscriber.getMailBox();
        System.out.println(mailbox.msgCount(IMCMailBoxBean.ALL) + " messages, "
                + mailbox.unreadMsgCount(IMCMailBoxBean.ALL) + " unread");
        for (int i = 0; i < mailbox.size(); i++) {
            System.out.println(i + ": " + mailbox.getFrom(i) + ", " + mailbox.getSubject(i) + ", " + mailbox.getDate(i));
        }

        // Reads message 0, so the mailbox must hold at least one message.
        IMCMessageBody body = mailbox.getBody(0);
        // The body must be current before downloadAttachment, which takes -1 for the voice part.
        mailbox.setCurrentBody(body);
        if (mailbox.isEmail(0)) {
            System.out.println(((IMCEmailBody) body).getDisplayText());
        } else {
            IMCFile voice = mailbox.downloadAttachment(-1, "/files", "target");
            System.out.println("voice message: " + voice.getPath());
        }
        subscriber.logout();
    }
}
