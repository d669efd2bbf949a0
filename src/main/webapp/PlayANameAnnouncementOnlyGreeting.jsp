<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<% boolean withName = true; %>
<%@ include file="/WEB-INF/jspf/default-greeting.jspf" %>
</vxml>
