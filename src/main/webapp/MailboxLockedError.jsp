<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="locked">
  <block><prompt>Your mailbox is locked. Please contact your administrator. Goodbye.</prompt><disconnect/></block>
</form>
</vxml>
