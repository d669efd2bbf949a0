<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="callForwardingBean" type="com.ibm.messagecenter.beans.CallForwardingBean" scope="session"/>
<menu id="callForwardNumberNotSaved">
  <prompt>That number could not be saved. A number has at most twenty digits. <mc:cf_number number="<%= callForwardingBean.getCallForwardingNumber() %>" language="<%= lang %>"/></prompt>
  <choice dtmf="1" next="GetCallForwardNumberServlet">Hear the forwarding number.</choice>
  <choice dtmf="2" next="#setCallForwardNumber">Set the forwarding number.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
<%@ include file="/WEB-INF/jspf/cf-form.jspf" %>
</vxml>
