<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="playNoAudioName">
  <prompt>You have no recorded name.</prompt>
  <choice dtmf="2" next="#recordName">Record your name.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
<%@ include file="/WEB-INF/jspf/record-name.jspf" %>
</vxml>
