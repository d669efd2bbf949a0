<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="voxMessage" type="com.ibm.messagecenter.extensions.VoxMessage" scope="session"/>
<menu id="confirmSender">
  <prompt>Add <![CDATA[<%= voxMessage.getSenderFriendlyName() %>, <%= voxMessage.getSenderFrom() %>]]> to your address book?</prompt>
  <choice dtmf="1" next="AddConfirmedSenderServlet">Yes.</choice>
  <choice dtmf="2" next="MessageHeaderServlet?msg_action=GET_NEXT">No.</choice>
</menu>
</vxml>
