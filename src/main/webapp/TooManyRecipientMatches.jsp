<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="tooManyRecipientMatches">
  <prompt>More than three people match. Please give the full name.</prompt>
  <choice dtmf="1" next="GetRecipientServlet">Try again.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
</vxml>
