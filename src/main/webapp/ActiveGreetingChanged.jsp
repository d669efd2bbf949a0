<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="activeGreetingBean" type="com.ibm.messagecenter.beans.ActiveGreetingBean" scope="session"/>
<jsp:useBean id="greetingBean" type="com.ibm.messagecenter.beans.GreetingBean" scope="session"/>
<menu id="activeGreetingChanged">
  <prompt>Your active greeting is now <mc:greeting number="<%= activeGreetingBean.getActiveGreetingTypeUV() %>" language="<%= lang %>"/></prompt>
  <choice dtmf="1" next="<%= greetingBean.getGreetingMenu() %>">Your greetings.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
</vxml>
