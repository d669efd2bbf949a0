package com.ibm.messagecenter;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.http.HttpSession;

import messageserver.MessageServer;

/** Test helper: the stand-ins, started once, and a subscriber logged in through the beans. */
final class Library {

    /**
     * Started once when the class loads; a failed start surfaces as a class-initialisation error
     * in every test that touches this class.
     */
    static final MessageServer SERVER = start();

    private Library() {
    }

    private static MessageServer start() {
        try {
            return MessageServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static IMCSubscriberBean bean(String ext) throws IOException {
        IMCSubscriberBean s = new IMCSubscriberBean();
        s.setHost("localhost");
        // The port comes from MessageServer.iniPort() at run time, so the beans reach the server
        // wherever it listens.
        s.setPort(String.valueOf(MessageServer.iniPort()));
        s.setUserExt(ext);
        return s;
    }

    static IMCSubscriberBean login(String ext, String pin) throws Exception {
        IMCSubscriberBean s = bean(ext);
        s.setPassword(pin);
        s.authenticateUser();
        return s;
    }

    interface Call {
        void run() throws Exception;
    }

    /** Runs the call, which must fail with the given MessageCenterException code. */
    static void assertFails(String code, Call call) throws Exception {
        try {
            call.run();
            // fail throws an AssertionError, which is not a MessageCenterException, so it escapes
            // the catch below and fails the test.
            org.junit.Assert.fail("expected " + code);
        } catch (MessageCenterException e) {
            // The exception's message must be exactly the code, e.g. "IMC007028", with no other
            // text.
            org.junit.Assert.assertEquals(code, e.getMessage());
        }
    }

    /** A multipart form body whose one part is the file, ending "--b--" CRLF as browsers send it. */
    static byte[] upload(String filename, byte[] data) throws IOException {
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        // The boundary "b" must match the "boundary=b" the caller gives in the content type.
        // ISO-8859-1 keeps one byte per character.
        body.write(("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + filename
                + "\"\r\nContent-Type: audio/wav\r\n\r\n").getBytes("ISO-8859-1"));
        body.write(data);
        body.write("\r\n--b--\r\n".getBytes("ISO-8859-1"));
        return body.toByteArray();
    }

    /** A session that holds only the given attributes, as a web container would hand it on. */
    static HttpSession session(Map<String, Object> attributes) {
        // Every method but getAttribute returns null, so a call to one with a primitive result,
        // such as getCreationTime, throws NullPointerException.
        return (HttpSession) Proxy.newProxyInstance(Library.class.getClassLoader(), new Class<?>[] {HttpSession.class},
                (proxy, method, args) -> method.getName().equals("getAttribute") ? attributes.get(args[0]) : null);
    }
}
