<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="recipientBean" type="com.ibm.messagecenter.beans.RecipientBean" scope="session"/>
<menu id="messageRecorded">
  <prompt>You recorded: <audio src="<%= recipientBean.getMessageLocation() %>"/></prompt>
  <choice dtmf="1" next="SendEmailMessageServlet?priority=normal">Send it.</choice>
  <choice dtmf="2" next="SendEmailMessageServlet?priority=urgent">Send it as urgent.</choice>
  <choice dtmf="3" next="RecordMessage.jsp">Record it again.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Cancel and return to the main menu.</choice>
</menu>
</vxml>
