package vellavex.commonresources.jcompiler;

import java.io.File;
import java.util.Collection;

import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;

/**
 * Argument helper for <tt>JCompiler</tt>.
 *
 */
public class JCompilerArgs {

    /** Currently the highest supported java version is '8' */
    public static final String CURRENTLY_SUPPORTED_JAVA_VERSION_FOR_RULES_AND_MM = "8";

    /**
     * Joins buildDir to outputDir and srcDir in render(). It has no setter, so it is always "/".
     */
    private String _pathSeparator = "/";

    /** e.g. c:\libs.jar;c:\lib.jar */
    private String _classPath = null;

    /** base dir for build, e.g. a project build path */
    private String _buildDir = null;

    /** src dir for build, e.g. 'src' */
    private String _srcDir = "src";

    /** individual java files to compile */
    private String _srcFiles = null;

    /**
     * within the build dir, the output dir for compiled classes, e.g.
     * 'classes'. Compiler will create output dir if it doesn't exists.
     */
    private String _outputDir = "classes";

    /** then no compiler warnings */
    private boolean _nowarn = true;

    /** then all informational compile messages are shown on stdout */
    private boolean _verbose = true;

    /** then debug info should be included in the compiled bytecode */
    private boolean _debugInfo = false;

    /** used java-version level for the target (Java 1.8 is default) */
    private String _target = "1.8";

    /** used java-version level for the source (Java 1.8 is default) */
    private String _source = "1.8";

    /**
     * --release &lt;release&gt; compile for the specified Java SE release; if
     * set, replaces the target and source levels
     */
    private String _releaseTargetVersion = null;


    /**
     * filename of the log file to use or null to use standard output. If the
     * file exist, it will be overwritten.
     */
    private String _compilerLogFile = null;

    /** text encoding to use */
    private String _encoding = null;

    /** limit compiler error output to the specified amount */
    private int _xmaxErrs = 0;

    /** if 'false', annotation processors are disabled, by default they are enabled. */
    private boolean _annotationProcessingEnabled = true;

    /**
     * default java compiler compliance level also used by the embedded compiler.
     */
    private static final String DEFAULT_COMPILER_LEVEL = "1.8";

    public static final String JCOMPILER_ENCODING_UTF8 = "UTF-8";

    /**
     * This allows changing the default Java Compiler Compliance in the Preferences
     * If the option is null or set to its default value, "1.8" will be used.
     *
     * @return the selected or the default Java compiler compliance level. If
     * unknown, it will return the default "1.8"
     */
    public static String getJavaCompilerCompliance () {
        // The workspace option is used only when it differs from the JDT default. Otherwise "1.8"
        // is returned, even if the JDT default is higher. For example, with default "11", option
        // "11" gives "1.8" and option "17" gives "17".
        String compilerCompliance = JavaCore.getOption(JavaCore.COMPILER_COMPLIANCE);
        if (compilerCompliance != null) {
            Object compilerDefaultLevel = JavaCore.getDefaultOptions().get(JavaCore.COMPILER_COMPLIANCE);
            if (!compilerCompliance.equals(compilerDefaultLevel)) {
                return compilerCompliance;
            }
        }
        return DEFAULT_COMPILER_LEVEL;
    }

    /**
     * Gets the java compliance level property for the specified Java project.
     * @param javaProject
     * @return the compliance level derived from the compiler compliance property; see {@link #getJavaCompilerCompliance()}
     * for switches and target settings.
     */
    public static String getJavaCompilerCompliance (IJavaProject javaProject) {
        // With false, getOption reads only the project-specific setting; null falls back to the
        // workspace rule.
        if (javaProject != null && javaProject.exists()) {
            /*
             * Project specific compiler compliance will be set in the property of a project.
             * If no specific setting for this project is defined, the workspace settings are used.
             */
            String compilerCompliance = javaProject.getOption(JavaCore.COMPILER_COMPLIANCE, false);
            return compilerCompliance != null ? compilerCompliance : getJavaCompilerCompliance();
        }
        return getJavaCompilerCompliance();
    }

    @Override
    public String toString() {

        return render();
    }

    /*
     * JCompilerArgs always returns strings with path separators '/'
     *
     */
    public String render() {

        // Each option is appended with a leading space, so the result starts with a space.
        StringBuilder args = new StringBuilder();

        if (this._nowarn) {
            args.append(" -nowarn");
        }

        if (this._verbose) {
            args.append(" -verbose");
        }

        if (this._debugInfo) {
            args.append(" -g");
        }

        // Zero or a negative value leaves out -Xmaxerrs.
        if (this._xmaxErrs > 0) {
            args.append(" -Xmaxerrs ").append(this._xmaxErrs);
        }

        if (_compilerLogFile != null) {
            args.append(" -log \"").append(_compilerLogFile).append("\"");
        }

        /*
         * Always set the following fix properties
         */
        args.append(" -showversion -time -maxProblems 10");

        if (this._encoding != null) {
            args.append(" -encoding ").append(this._encoding);
        }
        // When a release is set, _target and _source are not emitted at all.
        if (this._releaseTargetVersion != null) {
            args.append(" --release ").append(this._releaseTargetVersion);
        } else {
            args.append(" -target ").append(this._target);
            args.append(" -source ").append(this._source);
        }

        if (!_annotationProcessingEnabled) {
            args.append(" -proc:none");
        }

        /** class path */
        args.append(" -cp \"").append(this._classPath).append("\"");

        /** output dir */
        if (this._buildDir != null && this._outputDir != null) {
            // -d is added only when both buildDir and outputDir are set; otherwise the compiler
            // picks the output location.
            args.append(" -d  \"").append(this._buildDir).append(_pathSeparator)
                    .append(this._outputDir).append("\"");
        }

        /** sources */
        if (this._srcFiles != null) {
            // _srcFiles is already quoted and space-separated, so it goes in as it is. Otherwise
            // buildDir/srcDir is passed as a source directory; checkArgs makes sure buildDir is
            // set in that case.
            args.append(" ").append(this._srcFiles);
        } else {
            args.append(" \"").append(this._buildDir).append(_pathSeparator)
                    .append(this._srcDir).append("\"");
        }
        return args.toString();
    }

    public String getClassPath() {
        return this._classPath;
    }

    public void setClassPath(String path) {
        this._classPath = path;
    }

    public String getBuildDir() {
        return this._buildDir;
    }

    public void setBuildDir(String theBuildDir) {
        this._buildDir = theBuildDir;
    }

    public String getOutputDir() {
        return this._outputDir;
    }

    public void setOutputDir(String theOutputDir) {
        this._outputDir = theOutputDir;
    }

    public String getSrcDir() {
        return this._srcDir;
    }

    public void setSrcDir(String theSrcDir) {
        this._srcDir = theSrcDir;
    }

    public void setSrcFiles(Collection<File> sourceFiles) {
        // Each path is quoted and followed by a space, and trim() drops the last space. For
        // example, two files give "\"/a/A.java\" \"/b/B.java\"". An empty collection gives "",
        // which is not null, so render() uses no source directory.
        this._srcFiles = "";
        for (File file : sourceFiles) {
            this._srcFiles += "\"" + file.getAbsolutePath() + "\" ";
        }
        this._srcFiles = this._srcFiles.trim();
    }

    public void setSrcFile(File sourceFile) {
        // This replaces any list set earlier by setSrcFiles.
        this._srcFiles = "\"" + sourceFile.getAbsolutePath() + "\"";
    }

    public String getSrcFiles() {
        return this._srcFiles;
    }

    public String getCompilerLogFile() {
        return _compilerLogFile;
    }

    public void setCompilerLogFile(String theCompilerLogFile) {
        this._compilerLogFile = theCompilerLogFile;
    }

    public boolean isDebugInfo() {
        return this._debugInfo;
    }

    public void setDebugInfo(boolean theDebugInfo) {
        this._debugInfo = theDebugInfo;
    }

    public boolean isNowarn() {
        return this._nowarn;
    }

    public void setNowarn(boolean theNowarn) {
        this._nowarn = theNowarn;
    }

    public void setRelease(String targetVersion) {
        this._releaseTargetVersion = targetVersion;
    }

    public void setTarget(String theTarget) {
        this._target = theTarget;
    }

    public void setSource(String source) {
        this._source = source;
    }

    public boolean isVerbose() {
        return this._verbose;
    }

    public void setVerbose(boolean theVerbose) {
        this._verbose = theVerbose;
    }

    public void setEncoding(String encoding) {
        this._encoding = encoding;
    }

    public String getEncoding() {
        return this._encoding;
    }

    public void setMaxErrs(int maxErrs) {
        this._xmaxErrs = maxErrs;
    }

    public boolean isAnnotationProcessingEnabled() {
        return _annotationProcessingEnabled;
    }

    public void setAnnotationProcessingEnabled(boolean annotationProcessingEnabled) {
        this._annotationProcessingEnabled = annotationProcessingEnabled;
    }

    /**
     * A class path is always required, plus either a build dir or source files. outputDir is not
     * checked.
     */
    boolean checkArgs() {

        /** class path */
        if (this._classPath == null) {
            return false;
        }

        /** output dir or sources */
        if (this._buildDir == null && this._srcFiles == null) {
            return false;
        }

        return true;
    }

}
