<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="noRecipientMatches">
  <prompt>No one by that name or number was found.</prompt>
  <choice dtmf="1" next="GetRecipientServlet">Try again.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
</vxml>
