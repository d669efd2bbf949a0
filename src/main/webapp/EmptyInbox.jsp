<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="emptyInbox">
  <prompt>You have no messages.</prompt>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
  <choice dtmf="9" next="LogoutServlet">Log out.</choice>
</menu>
</vxml>
