<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<form id="playDefaultGreetingMsg">
  <block>
    <prompt>Your recording has been deleted. Callers will hear the default greeting.</prompt>
    <goto next="<%= request.getParameter("next_page") %>?next_page=<%= request.getParameter("page_after") %>"/>
  </block>
</form>
</vxml>
