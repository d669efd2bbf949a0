<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="loggedOut">
  <block><prompt>Goodbye.</prompt><disconnect/></block>
</form>
</vxml>
