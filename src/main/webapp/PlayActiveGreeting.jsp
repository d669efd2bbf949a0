<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="activeGreetingBean" type="com.ibm.messagecenter.beans.ActiveGreetingBean" scope="session"/>
<jsp:useBean id="greetingBean" type="com.ibm.messagecenter.beans.GreetingBean" scope="session"/>
<% String active = activeGreetingBean.getActiveGreetingTypeUV(); %>
<menu id="playActiveGreeting">
<% if (active != null) { %>
  <prompt>Your active greeting is <mc:greeting number="<%= active %>" language="<%= lang %>"/></prompt>
  <choice dtmf="1" next="DownLoadGreetingServlet?greeting=<%= active %>&amp;menu=<%= greetingBean.getGreetingMenu() %>">Hear it.</choice>
<% } else { %>
  <prompt>You have no active greeting.</prompt>
<% } %>
  <choice dtmf="2" next="<%= greetingBean.getGreetingMenu() %>">Your greetings.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
</vxml>
