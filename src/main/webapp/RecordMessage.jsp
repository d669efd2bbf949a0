<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<jsp:useBean id="recipientBean" type="com.ibm.messagecenter.beans.RecipientBean" scope="session"/>
<form id="recordMessage">
  <block>
    <prompt>Record your message for <![CDATA[<%= recipientBean.getName() %>]]> after the tone, then press pound.</prompt>
  </block>
  <record name="rec" beep="false" maxtime="180s" finalsilence="3s" dtmfterm="true" type="audio/wav">
    <prompt><mc:rec_beep bargeIn="<%= sessionBean.getBargeInString() %>"/></prompt>
  </record>
  <block><submit next="SaveRecordedMessageServlet" method="post" enctype="multipart/form-data" namelist="rec"/></block>
</form>
</vxml>
