<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="changeExpiredPassword">
  <block><prompt>Your PIN has expired and must be changed.</prompt></block>
<%@ include file="/WEB-INF/jspf/pin-form.jspf" %>
  <block><submit next="ChangeExpiredPasswordServlet" method="post" namelist="password1 password2"/></block>
</form>
</vxml>
