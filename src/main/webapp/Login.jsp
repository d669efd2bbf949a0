<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="welcome">
  <block><prompt>Welcome to Message Center.</prompt><goto next="#login"/></block>
</form>
<%@ include file="/WEB-INF/jspf/login-form.jspf" %>
</vxml>
