<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="notAuthorized">
  <block>
    <prompt>Your mailbox cannot be reached by telephone.</prompt>
    <submit next="LogoutServlet" method="post"/>
  </block>
</form>
</vxml>
