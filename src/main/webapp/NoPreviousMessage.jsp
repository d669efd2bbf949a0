<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="noPreviousMessage">
  <block>
    <prompt>This is the first message.</prompt>
    <submit next="MessageHeaderServlet?msg_action=GET_NEXT"/>
  </block>
</form>
</vxml>
