<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="voxMessageBean" type="com.ibm.messagecenter.beans.VoxMessageBean" scope="session"/>
<% String contentPrompt = voxMessageBean.getMessageContentTypePrompt(); %>
<form id="header">
  <block>
    <prompt>
      <mc:prompt prompt="<%= String.valueOf(voxMessageBean.getMessageTypePrompt()) %>" language="<%= lang %>"/>
      <mc:number number="<%= String.valueOf(voxMessageBean.getFilterMessageNumber()) %>" language="<%= lang %>"/>
<% if (contentPrompt != null) { %>
      <mc:prompt prompt="<%= contentPrompt %>" language="<%= lang %>"/>
<% } %>
<% if (voxMessageBean.isUrgent()) { %>
      Urgent.
<% } %>
      From
<% if (voxMessageBean.isSenderAudioNameAvailable()) { %>
      <audio src="<%= voxMessageBean.getSenderAudioNameLocation() %>"/>
<% } else if (voxMessageBean.isSenderFriendlyNameAvailable()) { %>
      <![CDATA[<%= voxMessageBean.getSenderFriendlyName() %>]]>
<% } else if (voxMessageBean.isPhoneNumberAvailable()) { %>
      <mc:digits number="<%= voxMessageBean.getSenderEmailOrPhoneNumber().trim() %>" language="<%= lang %>"/>
<% } else { %>
      an unknown sender.
<% } %>
      Received <mc:date date="<%= voxMessageBean.getRecievedDateTts(lang) %>" time="<%= voxMessageBean.getRecievedTimeTts(lang) %>" language="<%= lang %>"/>.
<% if ("Y".equals(request.getParameter("msg_action_details"))) {
     String subject = voxMessageBean.getSubject(); %>
<%   if (voxMessageBean.isPhoneNumberAvailable() && !voxMessageBean.isEmail()) { %>
      The sender's number is <mc:digits number="<%= voxMessageBean.getSenderEmailOrPhoneNumber().trim() %>" language="<%= lang %>"/>
<%   } else { %>
      The sender's address is <![CDATA[<%= voxMessageBean.getSenderEmailOrPhoneNumber() %>]]>.
<%   } %>
<%   if (subject != null) { %>
      The subject is <![CDATA[<%= subject %>]]>.
<%   } %>
<% } %>
    </prompt>
    <goto next="#messageMenu"/>
  </block>
</form>
<%@ include file="/WEB-INF/jspf/message-menu.jspf" %>
</vxml>
