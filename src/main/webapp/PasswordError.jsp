<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<% Object error = session.getAttribute("passwordError"); %>
<form id="passwordError">
<% if ("1".equals(error)) { %>
  <block><prompt>That PIN is not allowed. A PIN has four to ten digits.</prompt></block>
<% } else if ("2".equals(error)) { %>
  <block><prompt>The two PINs were not the same.</prompt></block>
<% } else { %>
  <block><prompt>Please enter the new PIN twice.</prompt></block>
<% } %>
<%@ include file="/WEB-INF/jspf/pin-form.jspf" %>
  <block><submit next="ChangePasswordServlet" method="post" namelist="password1 password2"/></block>
</form>
</vxml>
