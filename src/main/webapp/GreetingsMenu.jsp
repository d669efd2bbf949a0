<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<menu id="greetingsMenu">
  <prompt>
<% for (int n = 1; n <= 6; n++) { %>
    <mc:play_greeting number="<%= String.valueOf(n) %>" language="<%= lang %>"/>
<% } %>
  </prompt>
<% for (int n = 1; n <= 6; n++) { %>
  <choice dtmf="<%= n %>" next="DownLoadGreetingServlet?greeting=<%= n %>&amp;menu=GreetingsMenu.jsp">Greeting <%= n %>.</choice>
<% } %>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
</vxml>
