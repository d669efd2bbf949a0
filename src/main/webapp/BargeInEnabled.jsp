<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="bargeInEnabled">
  <block><prompt>Barge-in is on: you can interrupt prompts.</prompt><submit next="SubscriberSummaryServlet" method="post"/></block>
</form>
</vxml>
