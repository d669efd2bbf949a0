<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="messageListBean" type="com.ibm.messagecenter.beans.MessageListBean" scope="session"/>
<form id="noneFound">
  <block>
    <prompt><mc:prompt prompt="<%= String.valueOf(messageListBean.getNoneFoundForFilterPrompt()) %>" language="<%= lang %>"/></prompt>
    <goto next="#filters"/>
  </block>
</form>
<%@ include file="/WEB-INF/jspf/filter-menu.jspf" %>
</vxml>
