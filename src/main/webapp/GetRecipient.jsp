<%@ include file="/WEB-INF/jspf/vxml.jspf" %>
<% com.ibm.messagecenter.beans.GrammarBean grammarBean = (com.ibm.messagecenter.beans.GrammarBean) session.getAttribute("grammarBean");
   String names = grammarBean == null ? null : grammarBean.getInlineGrammar(); %>
<form id="getRecipient">
  <field name="recipient"<% if (names == null) { %> type="digits"<% } %>>
    <prompt>Say the name of the person, or key their mailbox number, then press pound.</prompt>
<% if (names != null) { %>
    <grammar type="application/x-jsgf"><![CDATA[<%= names %>]]></grammar>
    <grammar src="builtin:dtmf/digits"/>
<% } %>
  </field>
  <block><submit next="LookupRecipientServlet" method="post" namelist="recipient"/></block>
</form>
</vxml>
