<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<%@ include file="/WEB-INF/jspf/recipient-matches.jspf" %>
</vxml>
