<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="endOfMessages">
  <prompt>There are no more messages.</prompt>
  <choice dtmf="1" next="MessageHeaderServlet?msg_action=GET_NEXT">Hear the last message again.</choice>
  <choice dtmf="3" next="MessageHeaderServlet?msg_action=PREVIOUS">Previous message.</choice>
  <choice dtmf="9" next="InboxSummaryServlet">Inbox summary.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
</vxml>
