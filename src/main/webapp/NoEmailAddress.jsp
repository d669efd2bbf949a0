<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="noEmailAddress">
  <block>
    <prompt>The sender has no e-mail address, so cannot be added to your address book.</prompt>
    <submit next="MessageHeaderServlet?msg_action=GET_NEXT"/>
  </block>
</form>
</vxml>
