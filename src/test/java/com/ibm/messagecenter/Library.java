package com.ibm.messagecenter;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.Map;

import javax.servlet.http.HttpSession;

import messageserver.MessageServer;

/** Test helper: the stand-ins, started once, and a subscriber logged in through the beans. */
final class Library {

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
            org.junit.Assert.fail("expected " + code);
        } catch (MessageCenterException e) {
            org.junit.Assert.assertEquals(code, e.getMessage());
        }
    }

    /** A session that holds only the given attributes, as a web container would hand it on. */
    static HttpSession session(Map<String, Object> attributes) {
        return (HttpSession) Proxy.newProxyInstance(Library.class.getClassLoader(), new Class<?>[] {HttpSession.class},
                (proxy, method, args) -> method.getName().equals("getAttribute") ? attributes.get(args[0]) : null);
    }
}
