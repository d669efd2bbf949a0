<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="expiredPasswordChanged">
  <block><prompt>Your PIN has been changed.</prompt><submit next="SubscriberSummaryServlet" method="post"/></block>
</form>
</vxml>
