<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="deleteMessage">
  <prompt>Press 1 to delete this message, or 2 to keep it.</prompt>
  <choice dtmf="1" next="DeleteMessageServlet">Delete.</choice>
  <choice dtmf="2" next="MessageHeaderServlet?msg_action=GET_NEXT">Keep.</choice>
</menu>
</vxml>
