package com.ibm.messagecenter.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import messageserver.MessageServer;

/**
 * Test helper standing in for the voice browser: it keeps the session cookie, follows the
 * submits and gotos that a page offers, and parses every page as XML. The stand-in message
 * server is started once, before the first call.
 */
public class Caller {

    /**
     * The web app's base URL, which may be overridden with -Dapp.url; paths are appended to it.
     */
    static final String APP = System.getProperty("app.url", "http://localhost:8080/");
    /**
     * Started when the class loads; an IOException becomes a class-initialisation error.
     */
    static final MessageServer SERVER = startServer();

    /**
     * Holds only name=value of the last Set-Cookie seen, sent back on every later request.
     */
    private String cookie;
    Document page;
    int status;

    private static MessageServer startServer() {
        try {
            return MessageServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts a call and logs in; the page reached is returned for the caller to check. */
    static Caller login(String profile, String pin) throws Exception {
        Caller c = new Caller();
        c.request("StartupServlet", null);
        assertTrue(c.hasForm("login"));
        return c.follow("LoginServlet", "profile", profile, "password", pin);
    }

    /** Logs in and goes on to the main menu. */
    static Caller mainMenu(String profile, String pin) throws Exception {
        Caller c = login(profile, pin).follow("SubscriberSummaryServlet");
        assertTrue(c.text(), c.hasForm("summary"));
        return c;
    }

    /** Goes to the inbox, picks the filter and moves to the message whose header names the text. */
    Caller toMessage(String filter, String text) throws Exception {
        request("InboxSummaryServlet", null).follow("MessageFilterServlet?filter=" + filter);
        follow("MessageHeaderServlet?msg_action=GET_NEXT");
        // At most ten NEXT steps; a match in the page text or in an audio src counts.
        for (int i = 0; i < 10 && !(text() + audio()).contains(text); i++) {
            follow("MessageHeaderServlet?msg_action=NEXT");
        }
        assertTrue(text, (text() + audio()).contains(text));
        return this;
    }

    /** Follows the page's submit or goto to next, sending the named values it lists. */
    Caller follow(String next, String... pairs) throws Exception {
        Element target = target(next);
        assertNotNull("no submit or goto to " + next + " in\n" + text(), target);
        // namelist is space-separated. Every name given must be listed, and a listed name not
        // given is not sent.
        List<String> names = Arrays.asList(target.getAttribute("namelist").split(" "));
        for (int i = 0; i < pairs.length; i += 2) {
            assertTrue(pairs[i] + " is not submitted to " + next, names.contains(pairs[i]));
        }
        // Uses the element's own next, which may carry a query beyond the URL asked for.
        return request(target.getAttribute("next"), form(pairs));
    }

    /** The page's submit, goto, link or choice whose next is the URL, or the URL plus a query. */
    Element target(String next) {
        // Tags are searched in this order, so a submit wins over a goto with the same next.
        for (String tag : new String[] {"submit", "goto", "link", "choice"}) {
            NodeList nodes = page.getElementsByTagName(tag);
            for (int i = 0; i < nodes.getLength(); i++) {
                Element e = (Element) nodes.item(i);
                String url = e.getAttribute("next");
                // The "?" test keeps "Foo" from matching "FooBar".
                if (url.equals(next) || url.startsWith(next + "?")) {
                    return e;
                }
            }
        }
        return null;
    }

    /** True when the page has a form or menu with this id. */
    boolean hasForm(String id) {
        for (String tag : new String[] {"form", "menu"}) {
            NodeList nodes = page.getElementsByTagName(tag);
            for (int i = 0; i < nodes.getLength(); i++) {
                if (id.equals(((Element) nodes.item(i)).getAttribute("id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean hangsUp() {
        return page.getElementsByTagName("disconnect").getLength() > 0;
    }

    /** The src of every audio element on the page, in order. */
    List<String> audio() {
        List<String> srcs = new ArrayList<>();
        NodeList nodes = page.getElementsByTagName("audio");
        for (int i = 0; i < nodes.getLength(); i++) {
            srcs.add(((Element) nodes.item(i)).getAttribute("src"));
        }
        return srcs;
    }

    /** Fetches every audio file the page names and returns their URLs; each must be served. */
    List<String> audioServed() throws IOException {
        List<String> srcs = audio();
        for (String src : srcs) {
            // fetch sets status, checked for each file in turn.
            fetch(src, null, null);
            assertEquals(src, 200, status);
        }
        return srcs;
    }

    String text() {
        // "" before the first page has been parsed.
        return page == null ? "" : page.getDocumentElement().getTextContent();
    }

    static String form(String... pairs) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Names go unencoded and values are URL-encoded; pairs must be of even length, or the
            // last name has no value to read.
            b.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "ISO-8859-1"));
        }
        return b.toString();
    }

    /** Posts the form body (GET when null) to a path relative to the web app and parses the page. */
    Caller request(String path, String body) throws Exception {
        return page(path, body == null ? null : body.getBytes("ISO-8859-1"), "application/x-www-form-urlencoded");
    }

    /** Sends a recording as the one part of a multipart form, as the page's record submit does. */
    Caller upload(String next, byte[] recording) throws Exception {
        Element target = target(next);
        assertNotNull("no submit to " + next + " in\n" + text(), target);
        assertEquals("multipart/form-data", target.getAttribute("enctype"));
        // The whole namelist is used as the part name and file name, so it must hold a single
        // name.
        String name = target.getAttribute("namelist"), boundary = "recordingBoundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name
                + ".wav\"\r\nContent-Type: audio/wav\r\n\r\n").getBytes("ISO-8859-1"));
        body.write(recording);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("ISO-8859-1"));
        return page(target.getAttribute("next"), body.toByteArray(), "multipart/form-data; boundary=" + boundary);
    }

    private Caller page(String path, byte[] body, String contentType) throws Exception {
        byte[] bytes = fetch(path, body, contentType);
        assertEquals("HTTP status of " + path, 200, status);
        // Each page must be well-formed XML whose root is vxml.
        page = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new java.io.ByteArrayInputStream(bytes));
        assertEquals("vxml", page.getDocumentElement().getTagName());
        return this;
    }

    /** Sends one HTTP request with this caller's session cookie and returns the body. */
    byte[] fetch(String path, byte[] body, String contentType) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(APP + path).openConnection();
        if (cookie != null) {
            http.setRequestProperty("Cookie", cookie);
        }
        if (body != null) {
            http.setDoOutput(true);
            http.setRequestMethod("POST");
            http.setRequestProperty("Content-Type", contentType);
            try (OutputStream out = http.getOutputStream()) {
                out.write(body);
            }
        }
        // getResponseCode sends the request. The cookie is read after it, so the next request
        // carries any new session.
        status = http.getResponseCode();
        String set = http.getHeaderField("Set-Cookie");
        if (set != null) {
            // getHeaderField returns only the last Set-Cookie, and its attributes after ";" are
            // dropped.
            cookie = set.split(";")[0];
        }
        // Statuses of 400 and above are read from the error stream, which may be null; an empty
        // body is returned then.
        try (InputStream in = status < 400 ? http.getInputStream() : http.getErrorStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null) {
                in.transferTo(buf);
            }
            return buf.toByteArray();
        }
    }
}
