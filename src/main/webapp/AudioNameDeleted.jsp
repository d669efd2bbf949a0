<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="audioNameDeleted">
  <prompt>Your recorded name has been deleted.</prompt>
  <choice dtmf="1" next="GetAudioNameServlet">Check your recorded name.</choice>
  <choice dtmf="2" next="#recordName">Record your name.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
<%@ include file="/WEB-INF/jspf/record-name.jspf" %>
</vxml>
