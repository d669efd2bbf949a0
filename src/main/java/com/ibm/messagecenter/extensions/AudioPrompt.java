/*
 * Builds relative paths to numbered prompt audio files and named grammar files, each under a
 * per-language folder, and wraps them in VoiceXML audio and grammar tags. Languages that
 * Config.isLanguageSupported rejects fall back to Config.DEFAULT_LANGUAGE.
 */
package com.ibm.messagecenter.extensions;

public class AudioPrompt {
	
	public static final String sccsid = 
		"@(#) db/current_dir/Web_Interface/classes/com/ibm/" + 
		"messagecenter/extensions/AudioPrompt.java, IMC_JAVA, einstein, " + 
		"eins_20040616b SID=1.2 modified 02/03/25 14:32:43 extracted 04/06" + 
		"/30 00:51:22";
	public static final String copyright = Copyright.IBM_COPYRIGHT;

	public static final String PROMPT_ROOT = "prompts";
	public static final String GRAMMAR_ROOT = "grammar";
	
	
	/**
	 * Private so that the class, whose members are all static, is never instantiated.
	 */
	private AudioPrompt() {
    	return;
	}
	

	/**
	 * For example, prompt 12 with an unsupported language such as fr_FR, or with a null language,
	 * yields prompts/en_US/12.wav.
	 */
	public static String getUri(int prompt, String language) {

		String uri = null;

		if (Config.isLanguageSupported(language)) {
			// Use requested language to find prompts.
			uri = PROMPT_ROOT + '/' + language + '/' + prompt + ".wav";
		} else {
			// Default on English.
			uri = PROMPT_ROOT + '/' + Config.DEFAULT_LANGUAGE + '/' + prompt + ".wav";
		}

		return uri;
	}
	
	
	public static String getUriGrammar(String grammar, String language) {

		String uri = null;

		if (Config.isLanguageSupported(language)) {
			// Use requested language to find grammar.
			uri = GRAMMAR_ROOT + '/' + language + '/' + grammar + ".gram";
		} else {
			// Default on English.
			uri = GRAMMAR_ROOT + '/' + Config.DEFAULT_LANGUAGE + '/' + grammar + ".gram";
		}

		return uri;
	}
	
	
    public static String getVxml(int prompt, String language) {
    	return 
    			" <audio src=\"" + getUri(prompt, language) + "\" /> " ;
	}
    
    public static String getVxmlGrammar(String grammar, String language) {
    	return 
    			" <grammar src=\"" + getUriGrammar(grammar, language) + "\" type=\"application/x-jsgf\" /> " ;
	}

}
