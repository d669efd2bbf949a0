<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="notAuthorized">
  <block>
    <prompt>Your mailbox cannot be reached by telephone. Goodbye.</prompt>
    <disconnect/>
  </block>
</form>
</vxml>
