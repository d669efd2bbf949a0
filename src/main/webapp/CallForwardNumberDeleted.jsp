<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="callForwardNumberDeleted">
  <prompt>Your calls are no longer forwarded.</prompt>
  <choice dtmf="1" next="GetCallForwardNumberServlet">Hear the forwarding number.</choice>
  <choice dtmf="2" next="#setCallForwardNumber">Set the forwarding number.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
<%@ include file="/WEB-INF/jspf/cf-form.jspf" %>
</vxml>
