/*
 * Loads interface settings from a key=value INI file under WEB-INF, validates them, and then asks
 * the message server for the maximum number of password attempts. The constructor drives
 * everything in order: each recognised key goes to its setter, checkConfig rejects missing or
 * invalid values, and the host and port just read are used to open an IMCConnection for that
 * query. On null input the setters fall back to the DEFAULT_ constants and log through IMCTrace.
 * The monitor flag lives in the static Monitor class rather than in this object. The static
 * isLanguageSupported also chooses the prompt and grammar folders in AudioPrompt.
 */
package com.ibm.messagecenter.extensions;

import com.ibm.messagecenter.IMCConnection;
import com.ibm.messagecenter.IMCTrace;
import com.ibm.messagecenter.MessageCenterException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class Config {

    public static final String sccsid = "@(#) db/current_dir/Web_Interface/classes/com/ibm/" + "messagecenter/extensions/Config.java, IMC_JAVA, einstein, " + "eins_20040616b SID=1.7 modified 02/05/24 11:13:18 extracted 04/06/30 00:52:05";
    public static final String copyright = Copyright.IBM_COPYRIGHT;

    private static final String INI_FILE_DIR = "WEB-INF";
    private static final String INI_FILE_NAME = "messagecenter.ini";

    private static final String HOST_NAME_FIELD = "host";
    private static final String PORT_NUMBER_FIELD = "port";
    private static final String LOGGING_LEVEL_FIELD = "loggingLevel";
    private static final String LOGGING_PATH_FIELD = "loggingPath";
    private static final String DEFAULT_LANGUAGE_FIELD = "language";
    private static final String MONITOR_FIELD = "monitor";

    /**
     * A single code string that isLanguageSupported searches, and so the basis for both
     * checkConfig and AudioPrompt's folder choice.
     */
    private static final String SUPPORTED_LANGUAGE_LIST = "en_US";

    /**
     * There is no default host, so an INI file without a host line fails checkConfig;
     * DEFAULT_LOGGING_PATH being null has the same effect for the logging path.
     */
    public static final String DEFAULT_HOST = null;
    public static final String DEFAULT_PORT = "25121";
    public static final String DEFAULT_LOGGING_LEVEL = "0";
    public static final String DEFAULT_LOGGING_PATH = null;
    public static final String DEFAULT_LANGUAGE = "en_US";
    public static final boolean DEFAULT_MONITOR = false;
    public static final int DEFAULT_MAX_PWD_ATTEMPTS = 3;

    private String host = DEFAULT_HOST;
    private String port = DEFAULT_PORT;
    private String loggingLevel = DEFAULT_LOGGING_LEVEL;
    private String loggingPath = DEFAULT_LOGGING_PATH;
    private String defaultLanguage = DEFAULT_LANGUAGE;
    /**
     * Not read from the INI file; it is set only from the server reply in the constructor, with 3
     * used when that reply is unusable.
     */
    private int maxPwdAttempts = DEFAULT_MAX_PWD_ATTEMPTS;

    // Constructor
    public Config(String baseConfigPath) throws Exception {
        StringTokenizer lineTokenizer = null;
        File configFile = null;
        FileReader fileReader = null;
        BufferedReader configReader = null;
        String line = null;
        String token = null;
        String stringValue = null;

        // For example, a base path of /app gives /app/WEB-INF/messagecenter.ini on a system whose
        // separator is /.
        String filePath = baseConfigPath + File.separator + INI_FILE_DIR + File.separator + INI_FILE_NAME;

        // Read configuration data from INI file.
        try {
            configFile = new File(filePath);
            fileReader = new FileReader(configFile);
            configReader = new BufferedReader(fileReader);

            // Initialise loop to read INI file.
            line = configReader.readLine();
            token = null;
            stringValue = null;

            // Read, parse and store configuration data.
            while (line != null) {
                // Ignore blank lines.
                if (line.trim().length() == 0) {
                    line = configReader.readLine();
                    continue;
                }
                // Ignore comment lines.
                if (line.trim().startsWith("#")) {
                    line = configReader.readLine();
                    continue;
                }

                // Parse line.
                lineTokenizer = new StringTokenizer(line.trim(), "=");

                // The text before the first = is the key and is held in stringValue; the text
                // after it is the value and is held in token, both trimmed. A line with no =, or
                // one such as host=, gives a null value, because the tokenizer returns no empty
                // tokens, and the setter then applies its default. In key=a=b everything after the
                // second = is dropped, leaving a.
                try {
                    stringValue = lineTokenizer.nextToken().trim();
                } catch (NoSuchElementException nsee) {
                    stringValue = null;
                }
                try {
                    token = lineTokenizer.nextToken().trim();
                } catch (NoSuchElementException nsee) {
                    token = null;
                }

                // Assign value to right class attribute.
                lineTokenizer = null;
                // Keys match regardless of letter case, and unknown keys are skipped without
                // notice. If a key appears twice, the later line wins, since each setter
                // overwrites the field.
                if (HOST_NAME_FIELD.equalsIgnoreCase(stringValue)) {
                    setHost(token);
                } else if (PORT_NUMBER_FIELD.equalsIgnoreCase(stringValue)) {
                    setPort(token);
                } else if (LOGGING_LEVEL_FIELD.equalsIgnoreCase(stringValue)) {
                    setLoggingLevel(token);
                } else if (LOGGING_PATH_FIELD.equalsIgnoreCase(stringValue)) {
                    setLoggingPath(token);
                } else if (DEFAULT_LANGUAGE_FIELD.equalsIgnoreCase(stringValue)) {
                    setDefaultLanguage(token);
                } else if (MONITOR_FIELD.equalsIgnoreCase(stringValue)) {
                    // The flag goes into static Monitor state, so it affects every user of Monitor
                    // and not only this object.
                    setMonitorOn(token);
                }

                // Initialise next loop.
                line = configReader.readLine();
            }
            // The file is closed once every line has been read, before the server is contacted.
            // checkConfig runs before connecting because it proves that a host is present. The
            // port, however, is parsed only when the connection is built, so a non-numeric port
            // fails there with a NumberFormatException that the outer catch rethrows.
            configReader.close();

            // Check data needed by IMC is present.
            checkConfig();

            // Now retrieve MAX_PWD_ATTEMPTS data from server
            IMCConnection serverConnection = new IMCConnection(this.host, Integer.parseInt(this.port));

            String result;
            // The finally closes the connection even when the command or reading its result
            // throws, and that exception then passes to the outer catch.
            try {
                serverConnection.doCommand("command" + ":" + "get_max_pwd_attempts", serverConnection.TWO_LINES);

                result = serverConnection.getResultFromLastCommand("max_pwd_attempts");
            } finally {
                serverConnection.close();
            }
            serverConnection = null;
            // A null or non-numeric reply is not an error, because setMaxPwdAttempts(String) falls
            // back to DEFAULT_MAX_PWD_ATTEMPTS.
            this.setMaxPwdAttempts(result);

            // Display settings as used for IMC initialisation.
            IMCTrace.put(1, "CONFIG: Host name ............... " + this.getHost());
            IMCTrace.put(1, "CONFIG: Port number ............. " + this.getPort());
            IMCTrace.put(1, "CONFIG: Logging path ............ " + this.getLoggingPath());
            IMCTrace.put(1, "CONFIG: Logging level ........... " + this.getLoggingLevel());
            IMCTrace.put(1, "CONFIG: Monitoring enabled ...... " + this.getMonitorOn());
            IMCTrace.put(1, "CONFIG: Interface language ...... " + this.getDefaultLanguage());
            IMCTrace.put(1, "CONFIG: Max password attempts ... " + this.getMaxPwdAttempts());

            // Tidy up.
            fileReader = null;
            configReader = null;
            configFile = null;
            line = null;
            token = null;
        } catch (Exception e) {
            // Tidy up after exception.
            lineTokenizer = null;
            // Any failure lands here: a missing file, a failed check, a bad port or a server
            // error. The settings are reset through the setters and the same exception is
            // rethrown, so no Config object is returned. Each null passed makes its setter log a
            // trace line and store its default, which for host and logging path is null. The
            // monitor flag and maxPwdAttempts are not reset.
            fileReader = null;
            configReader = null;
            configFile = null;
            line = null;
            token = null;
            stringValue = null;
            this.setDefaultLanguage(null);
            this.setHost(null);
            this.setLoggingLevel(null);
            this.setLoggingPath(null);
            this.setPort(null);

            throw (e);
        }

        return;
    }


    /**
     * Checks that all essential data have been retrieved. This check is performed after 
            * configuration file is loaded, i.e. files uses the data retrieved from config file.
     */
    private void checkConfig() throws MessageCenterException {

        // Check language list.
        if (SUPPORTED_LANGUAGE_LIST == null) {
            throw (new MessageCenterException("Default language list not defined."));
        }


        // Check attributes defined in INI file.
        if ((getHost() == null) || (getPort() == null) || (getLoggingLevel() == null) || (getLoggingPath() == null) || (getDefaultLanguage() == null)) {
            // Host and logging path are the only fields that can be null here. Port, logging level
            // and language start from non-null defaults, and their setters restore those defaults
            // on null.
            throw (new MessageCenterException("Compulsory data missing from INI file."));
        }

        // Check validity of values.
        //
        // Check logging level is a number.
        try {
            // The logging level stays a String field and this parse only validates it, so a value
            // such as 3 passes while high fails.
            Integer.parseInt(getLoggingLevel());
        } catch (NumberFormatException nfe) {
            throw (new MessageCenterException("Logging level specified by INI file is invalid."));
        }

        // Check language in supported list.
        if (!isLanguageSupported(getDefaultLanguage())) {
            throw (new MessageCenterException("Language specified by INI file not supported."));
        }

        return;
    }


    public String getDefaultLanguage() {
        return defaultLanguage;
    }


    public String getHost() {
        return this.host;
    }


    public String getLoggingLevel() {
        return this.loggingLevel;
    }


    public String getLoggingPath() {
        return this.loggingPath;
    }


    public int getMaxPwdAttempts() {
        return maxPwdAttempts;
    }


    /**
     * Reads the static Monitor flag, so the result reflects the most recent setMonitorOn call made
     * through any Config, not a field of this instance.
     */
    public String getMonitorOn() {
        return new Boolean(Monitor.getMonitorOn()).toString();
    }


    public String getPort() {
        return this.port;
    }


    /**
     * Check if language supported.
     */
    public static boolean isLanguageSupported(String language) {
        // A null language is unsupported. Otherwise indexOf performs a substring search, so en_US
        // is supported and so is a fragment of it such as en or US.
        if ((SUPPORTED_LANGUAGE_LIST == null) || (language == null)) {
            return false;
        }

        if (SUPPORTED_LANGUAGE_LIST.indexOf(language) == -1) {
            return false;
        } else {
            return true;
        }
    }


    //-----------------
    // Attribute setters. Check for correctness.
    public void setDefaultLanguage(String language) {
        // Null means the key was absent or had no value; the default en_US is then stored and the
        // fallback is logged.
        if (language != null) {
            this.defaultLanguage = language;
        } else {
            if (DEFAULT_LANGUAGE != null) {
                IMCTrace.put(1, "CONFIG: Interface language undefined. Using default value (" + DEFAULT_LANGUAGE + ")");
            } else {
                IMCTrace.put(1, "CONFIG: Interface language undefined. No default available.");
            }
            this.defaultLanguage = DEFAULT_LANGUAGE;
        }

        return;
    }


    public void setHost(String hostname) {
        // Because DEFAULT_HOST is null, passing null here leaves host null, which checkConfig then
        // rejects.
        if (hostname != null) {
            this.host = hostname;
        } else {
            if (DEFAULT_HOST != null) {
                IMCTrace.put(1, "CONFIG: Hostname undefined. Using default value (" + DEFAULT_HOST + ")");
            } else {
                IMCTrace.put(1, "CONFIG: Hostname undefined. No default available.");
            }

            this.host = DEFAULT_HOST;
        }

        return;
    }


    public void setLoggingLevel(String level) {
        if (level != null) {
            this.loggingLevel = level;
        } else {
            if (DEFAULT_LOGGING_LEVEL != null) {
                IMCTrace.put(1, "CONFIG: Logging level undefined. Using default value (" + DEFAULT_LOGGING_LEVEL + ")");
            } else {
                IMCTrace.put(1, "CONFIG: Logging level undefined. No default available.");
            }

            this.loggingLevel = DEFAULT_LOGGING_LEVEL;
        }

        return;
    }


    public void setLoggingPath(String path) {

        // The path is trimmed and given a trailing File.separator so that a file name can be
        // appended directly. For example, logs becomes logs/ on a system whose separator is /,
        // while logs/ is kept as it is.
        if (path != null) {
            path = path.trim();
            // Ensure it ends with a File Separator
            if (path.endsWith(File.separator)) {
                this.loggingPath = path;
            } else {
                this.loggingPath = path.concat(File.separator);
            }
        } else {
            if (DEFAULT_LOGGING_PATH != null) {
                IMCTrace.put(1, "CONFIG: Logging path undefined. Using default value (" + DEFAULT_LOGGING_PATH + ")");
            } else {
                IMCTrace.put(1, "CONFIG: Logging path undefined. No default available.");
            }

            this.loggingPath = DEFAULT_LOGGING_PATH;
        }

        return;
    }


    public void setMaxPwdAttempts(int max) {
        this.maxPwdAttempts = max;

        return;
    }


    /**
     * Converts the server reply. A null or non-numeric string stores DEFAULT_MAX_PWD_ATTEMPTS
     * instead of throwing, so the constructor can finish; for example, 5 stores 5 and five stores
     * 3.
     */
    public void setMaxPwdAttempts(String s) {

        if (s == null) {
            if (DEFAULT_LOGGING_LEVEL != null) {
                IMCTrace.put(1, "CONFIG: Logging level undefined. Using default logging level (" + DEFAULT_LOGGING_LEVEL + ")");
            } else {
                IMCTrace.put(1, "CONFIG: Logging level undefined. No default defined.");
            }
            this.setMaxPwdAttempts(DEFAULT_MAX_PWD_ATTEMPTS);
        } else {
            try {
                this.setMaxPwdAttempts(Integer.parseInt(s));
            } catch (NumberFormatException e) {
                IMCTrace.put(1, "CONFIG: Invalid logging level (" + s + ". Using default logging level (" + DEFAULT_LOGGING_LEVEL + ")");
                this.setMaxPwdAttempts(DEFAULT_MAX_PWD_ATTEMPTS);
            }
        }

        return;
    }


    public void setMonitorOn(String monitor) {

        if (monitor == null) {
            IMCTrace.put(1, "CONFIG: Monitoring undefined. Setting monitoring to disabled");
            Monitor.setMonitorOn(false);
        } else {
            // The Boolean String constructor gives true only for true in any letter case, so
            // values such as yes or 1 turn monitoring off.
            Monitor.setMonitorOn(new Boolean(monitor).booleanValue());
        }

        return;
    }


    public void setPort(String port) {

        // The port is kept as text and not checked here; it is parsed only when the constructor
        // opens the server connection.
        if (port != null) {
            this.port = port;
        } else {
            if (DEFAULT_PORT != null) {
                IMCTrace.put(1, "CONFIG: Port number undefined. Using default value (" + DEFAULT_PORT + ")");
            } else {
                IMCTrace.put(1, "CONFIG: Port number undefined. No default available.");
            }

            this.port = DEFAULT_PORT;
        }

        return;
    }

}
