<%@ page contentType="application/voicexml+xml" pageEncoding="ISO-8859-1" trimDirectiveWhitespaces="true" session="false" %>
<% javax.servlet.http.HttpSession s = request.getSession(false); %>
<?xml version="1.0" encoding="ISO-8859-1"?>
<vxml version="1.0">
<form id="fatalError">
  <block>
    <prompt>Sorry, a system error has occurred.</prompt>
<% if (s != null && s.getAttribute("subscriber") != null) { %>
    <submit next="LogoutServlet" method="post"/>
<% } else { %>
    <prompt>Goodbye.</prompt><disconnect/>
<% } %>
  </block>
</form>
</vxml>
