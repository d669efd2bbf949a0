<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="voxMessageBean" type="com.ibm.messagecenter.beans.VoxMessageBean" scope="session"/>
<jsp:useBean id="voxMessageBodyBean" type="com.ibm.messagecenter.beans.VoxMessageBodyBean" scope="session"/>
<jsp:useBean id="messageListBean" type="com.ibm.messagecenter.beans.MessageListBean" scope="session"/>
<% int attachments = voxMessageBodyBean.getNumberAttachments(); %>
<form id="body">
  <block>
    <prompt>
<% if (voxMessageBean.isVoice()) { %>
      <audio src="<%= voxMessageBodyBean.getAudioMessageLocation(1) %>"/>
<% } else if (voxMessageBodyBean.isFax()) { %>
      This is a fax message.
<% } else { %>
      <![CDATA[<%= voxMessageBodyBean.getMessageBodyForVxml() %>]]>
<%   for (int i = 1; i <= voxMessageBodyBean.getPlayableAudioAttachmentsCount(); i++) { %>
      <audio src="<%= voxMessageBodyBean.getAudioMessageLocation(i) %>"/>
<%   } %>
<% } %>
<% if (attachments > voxMessageBodyBean.getPlayableAudioAttachmentsCount()) { %>
      This message has <mc:number number="<%= String.valueOf(attachments) %>" language="<%= lang %>"/> attachments
<%   if (voxMessageBodyBean.getPlayableAudioAttachmentsCount() > 0) { %>
      of which <mc:number number="<%= String.valueOf(voxMessageBodyBean.getPlayableAudioAttachmentsCount()) %>" language="<%= lang %>"/> were played
<%   } %>.
<% } %>
<% if (messageListBean.isLastMessageInList()) { %>
      That was your last message.
<% } %>
    </prompt>
    <goto next="#messageMenu"/>
  </block>
</form>
<%@ include file="/WEB-INF/jspf/message-menu.jspf" %>
</vxml>
