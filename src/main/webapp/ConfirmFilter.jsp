<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="messageListBean" type="com.ibm.messagecenter.beans.MessageListBean" scope="session"/>
<form id="confirmFilter">
  <block>
    <prompt>
      <mc:prompt prompt="<%= String.valueOf(messageListBean.getYouHaveChosenFilterPrompt()) %>" language="<%= lang %>"/>
      <mc:count count="<%= String.valueOf(messageListBean.getNewCount()) %>" context="NewMessageCount" language="<%= lang %>"/>
      <mc:count count="<%= String.valueOf(messageListBean.getOldCount()) %>" context="OldMessageCount" language="<%= lang %>"/>
    </prompt>
    <goto next="#firstMessage"/>
  </block>
</form>
<menu id="firstMessage">
  <prompt>Press 1 to hear the first message, or 2 to play it.</prompt>
  <choice dtmf="1" next="MessageHeaderServlet?msg_action=GET_NEXT">First message.</choice>
  <choice dtmf="2" next="MessageHeaderServlet?msg_action=PLAY">Play.</choice>
  <choice dtmf="0" next="SubscriberSummaryServlet">Main menu.</choice>
</menu>
</vxml>
