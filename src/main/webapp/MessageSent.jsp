<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="messageSent">
  <prompt>Your message has been sent.</prompt>
<% if (!"sending".equals(sessionBean.getAction())) { %>
  <choice dtmf="1" next="MessageHeaderServlet?msg_action=GET_NEXT">Back to the message.</choice>
<% } %>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
</vxml>
