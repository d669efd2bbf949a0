<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="homeBean" type="com.ibm.messagecenter.beans.HomeBean" scope="session"/>
<jsp:useBean id="subscriber" type="com.ibm.messagecenter.IMCSubscriberBean" scope="session"/>
<% String type = subscriber.getPreference("subscriber_type").trim(); %>
<form id="summary">
  <block>
    <prompt>
      <mc:count count="<%= homeBean.getNewMessageCount() %>" context="NewMessageCount" language="<%= lang %>"/>
      <mc:count count="<%= homeBean.getFailedLoginCount() %>" context="FailedLoginCount" language="<%= lang %>"/>
<% if (!homeBean.getMailboxConfiguredFlag()) { %>
      Your e-mail account is not set up for telephone access.
<% } %>
<% if (homeBean.getActiveGreetingNumber() != null) { %>
      Your active greeting is <mc:greeting number="<%= homeBean.getActiveGreetingNumber() %>" language="<%= lang %>"/>
<% } %>
<% if (!"9".equals(type)) { %>
      <mc:cf_number number="<%= homeBean.getCallForwardingNumber() %>" language="<%= lang %>"/>
<% } %>
    </prompt>
    <goto next="#mainMenu"/>
  </block>
</form>
<menu id="mainMenu">
  <prompt>Main menu.</prompt>
  <choice dtmf="1" next="InboxSummaryServlet">Listen to your messages.</choice>
  <choice dtmf="2" next="InboxSummaryServlet?main_menu_option_new=Y">Listen to new messages.</choice>
<% if ("1".equals(type) || "9".equals(type)) { %>
  <choice dtmf="3" next="SetupSendMessageServlet?msg_action=SEND">Send a message.</choice>
<% } %>
  <choice dtmf="4" next="GetActiveGreetingServlet">Greetings.</choice>
  <choice dtmf="5" next="DownLoadAudioNameServlet">Recorded name.</choice>
<% if (!"9".equals(type)) { %>
  <choice dtmf="6" next="LoadCallForwardNumberServlet">Call forwarding.</choice>
<% } %>
<% if (sessionBean.isBargeInEnabled()) { %>
  <choice dtmf="7" next="DisableBargeInServlet">Turn barge-in off.</choice>
<% } else { %>
  <choice dtmf="7" next="EnableBargeInServlet">Turn barge-in on.</choice>
<% } %>
  <choice dtmf="8" next="#changePin">Change your PIN.</choice>
  <choice dtmf="9" next="LogoutServlet">Log out.</choice>
</menu>
<form id="changePin">
<%@ include file="/WEB-INF/jspf/pin-form.jspf" %>
  <block><submit next="ChangePasswordServlet" method="post" namelist="password1 password2"/></block>
</form>
</vxml>
