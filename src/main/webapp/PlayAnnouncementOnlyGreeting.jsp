<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<% boolean withName = false; %>
<%@ include file="/WEB-INF/jspf/default-greeting.jspf" %>
</vxml>
