<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="expiredPasswordError">
<% if ("2".equals(session.getAttribute("passwordError"))) { %>
  <block><prompt>The two PINs were not the same.</prompt></block>
<% } else { %>
  <block><prompt>That PIN is not allowed. A PIN has four to ten digits.</prompt></block>
<% } %>
<%@ include file="/WEB-INF/jspf/pin-form.jspf" %>
  <block><submit next="ChangeExpiredPasswordServlet" method="post" namelist="password1 password2"/></block>
</form>
</vxml>
