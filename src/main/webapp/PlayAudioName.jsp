<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="audioNameBean" type="com.ibm.messagecenter.beans.AudioNameBean" scope="session"/>
<menu id="playAudioName">
  <prompt>Your recorded name is <audio src="<%= audioNameBean.getAudioNameRecordingFileName() %>"/></prompt>
  <choice dtmf="1" next="GetAudioNameServlet">Hear it again.</choice>
  <choice dtmf="2" next="#recordName">Record it again.</choice>
  <choice dtmf="3" next="DeleteAudioNameServlet">Delete it.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
<%@ include file="/WEB-INF/jspf/record-name.jspf" %>
</vxml>
