<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="inboxSummaryBean" type="com.ibm.messagecenter.beans.InboxSummaryBean" scope="session"/>
<jsp:useBean id="voxMessageList" type="com.ibm.messagecenter.extensions.VoxMessageList" scope="session"/>
<form id="inboxSummary">
  <block>
    <prompt>
      <mc:count count="<%= String.valueOf(inboxSummaryBean.getNewVoiceCount()) %>" context="NewVoiceCount" language="<%= lang %>"/>
      <mc:count count="<%= String.valueOf(inboxSummaryBean.getNewEmailCount()) %>" context="NewEmailCount" language="<%= lang %>"/>
      <mc:count count="<%= String.valueOf(inboxSummaryBean.getNewFaxCount()) %>" context="NewFaxCount" language="<%= lang %>"/>
      <mc:count count="<%= String.valueOf(voxMessageList.getOldVoiceCount()) %>" context="OldVoiceCount" language="<%= lang %>"/>
      <mc:count count="<%= String.valueOf(voxMessageList.getOldEmailCount()) %>" context="OldEmailCount" language="<%= lang %>"/>
      <mc:count count="<%= String.valueOf(voxMessageList.getOldFaxCount()) %>" context="OldFaxCount" language="<%= lang %>"/>
      <mc:count count="<%= String.valueOf(voxMessageList.getNewUrgentCount()) %>" context="NewUrgentCount" language="<%= lang %>"/>
    </prompt>
    <goto next="#filters"/>
  </block>
</form>
<%@ include file="/WEB-INF/jspf/filter-menu.jspf" %>
</vxml>
