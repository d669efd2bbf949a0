<%@ page contentType="application/voicexml+xml" pageEncoding="ISO-8859-1" trimDirectiveWhitespaces="true" session="false" %>
<?xml version="1.0" encoding="ISO-8859-1"?>
<vxml version="1.0">
<form id="fatalError">
  <block><prompt>Sorry, Message Center is not available at the moment. Goodbye.</prompt><disconnect/></block>
</form>
</vxml>
