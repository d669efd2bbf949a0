<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="messageDeleted">
  <prompt>The message has been deleted.</prompt>
  <choice dtmf="2" next="MessageHeaderServlet?msg_action=NEXT">Next message.</choice>
  <choice dtmf="9" next="InboxSummaryServlet">Inbox summary.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
</vxml>
