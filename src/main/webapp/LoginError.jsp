<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<% if ("yes".equals(request.getParameter("logout"))) { %>
<form id="goodbye">
  <block><prompt>That PIN is not valid, and you have no attempts left. Goodbye.</prompt><disconnect/></block>
</form>
<% } else { %>
<form id="retry">
  <block><prompt>That mailbox number or PIN is not valid.</prompt><goto next="#login"/></block>
</form>
<%@ include file="/WEB-INF/jspf/login-form.jspf" %>
<% } %>
</vxml>
