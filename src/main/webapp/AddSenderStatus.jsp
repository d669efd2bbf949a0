<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="addSenderStatus">
  <block>
<% if ("success".equals(request.getParameter("status"))) { %>
    <prompt>The sender has been added to your address book.</prompt>
<% } else { %>
    <prompt>The sender is already in your address book.</prompt>
<% } %>
    <submit next="MessageHeaderServlet?msg_action=GET_NEXT"/>
  </block>
</form>
</vxml>
