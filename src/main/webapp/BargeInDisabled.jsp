<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="bargeInDisabled">
  <block><prompt>Barge-in is off: prompts play to the end.</prompt><submit next="SubscriberSummaryServlet" method="post"/></block>
</form>
</vxml>
