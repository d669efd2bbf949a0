<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="accessing">
  <block><prompt>Accessing your mailbox.</prompt><submit next="SubscriberSummaryServlet" method="post"/></block>
</form>
</vxml>
