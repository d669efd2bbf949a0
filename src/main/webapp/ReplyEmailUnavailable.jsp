<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="replyEmailUnavailable">
  <block>
    <prompt>This message cannot be answered: the sender has no e-mail address.</prompt>
    <submit next="MessageHeaderServlet?msg_action=GET_NEXT"/>
  </block>
</form>
</vxml>
