<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="greetingBean" type="com.ibm.messagecenter.beans.GreetingBean" scope="session"/>
<menu id="playGreeting">
  <prompt><mc:greeting number="<%= greetingBean.getGreetingType() %>" language="<%= lang %>"/> <audio src="<%= greetingBean.getGreetingRecordingFileName() %>"/></prompt>
  <choice dtmf="1" next="#recordGreeting">Record it again.</choice>
  <choice dtmf="2" next="DeleteGreetingServlet">Delete it.</choice>
  <choice dtmf="3" next="PutActiveGreetingServlet?greeting=<%= greetingBean.getGreetingType() %>">Make it your active greeting.</choice>
  <choice dtmf="0" next="<%= request.getParameter("next_page") %>">Back.</choice>
</menu>
<%@ include file="/WEB-INF/jspf/record-greeting.jspf" %>
</vxml>
