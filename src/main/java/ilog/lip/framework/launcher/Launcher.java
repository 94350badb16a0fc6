package ilog.lip.framework.launcher;

import java.io.File;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.DemuxOutputStream;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.taskdefs.Java;
import org.apache.tools.ant.types.Commandline;
import org.apache.tools.ant.types.Path;

/**
 * Startet die angegebene Klasse in einer neuen JVM mit den Argumenten der
 * aktuellen JVM.
 */
public class Launcher {

    /**
     * Die auszuführende Klasse.
     */
    private Class<?> realClassToCall;
    /**
     * Classpath, mit welchem die JVM ausgeführt werden soll.
     */
    private String classPath;
    /**
     * JVM-Argumente, insbesondere die VM-Größe, welche ausgeführt werden soll.
     */
    private String jvmArguments;
    /**
     * Argumente für das Hauptprogramm.
     */
    private String programArguments;
    /**
     * Beinhaltet den Pfad zur oplall.jar
     */
    private static final String oplAllPath = System.getenv("ILOG_HOME") + "/opl/lib/oplall.jar";

    /**
     * 
     * @param realClassToCall
     *            (mandatory) Die auszuführende Klasse.
     * @param classPath
     *            (mandatory) Classpath, mit welchem die JVM ausgeführt werden
     *            soll.
     * @param jvmArguments
     *            (optional) JVM-Argumente, insbesondere die VM-Größe, welche
     *            ausgeführt werden soll.
     * @param programArguments
     *            (optional) Argumente für das Hauptprogramm.
     */
    private Launcher(Class<?> realClassToCall, String classPath, String jvmArguments, String programArguments){
        this.realClassToCall = realClassToCall;
        this.classPath = classPath;
        this.jvmArguments = jvmArguments;
        this.programArguments = programArguments;
    }

    /**
     * Startet die neue JVM.
     */
    public void doCall() {
        // Erzeugt einen neuen Ant-Task.
        Project project = new Project();
        // The base directory is the current working directory, so relative paths in the forked
        // task resolve against where the launcher was started.
        project.setBaseDir(new File(System.getProperty("user.dir")));
        project.init();

        // Erzeugt einen Logger, der die Ausgaben der JVM auf der Konsole
        // ausgibt.
        DefaultLogger logger = new DefaultLogger();
        project.addBuildListener(logger);
        // The logger captures the console streams here, before System.out and System.err are
        // redirected below. If these lines came after the redirection, the logger's own output
        // would feed back into the project.
        logger.setOutputPrintStream(System.out);
        logger.setErrorPrintStream(System.err);
        logger.setMessageOutputLevel(Project.MSG_INFO);
        // Biegt die Streams um
        System.setOut(new PrintStream(new DemuxOutputStream(project, false)));
        System.setErr(new PrintStream(new DemuxOutputStream(project, true)));
        project.fireBuildStarted();
        BuildException exception = null;

        try {
            Java javaTask = new Java();
            javaTask.setNewenvironment(true);
            javaTask.setTaskName("starteJVM");
            javaTask.setProject(project);
            javaTask.setFork(true);
            javaTask.setFailonerror(true);
            // JVM-Klasse setzen.
            javaTask.setClassname(realClassToCall.getName());
            // JVM-Argumente setzen.
            javaTask.createJvmarg().setLine(jvmArguments);
            // JVM-Programmargumente setzen.
            javaTask.createArg().setLine(programArguments);
            // Den aktuellen Classpath und die oplall.jar als
            // Classpath-Inhalt angeben.
            Path path = new Path(project);
            // The current classpath and oplall.jar are joined with ';', which Ant's path parsing
            // accepts as a separator. If ILOG_HOME is unset, the jar entry becomes
            // "null/opl/lib/oplall.jar".
            path.setPath(classPath + ";" + oplAllPath);
            javaTask.setClasspath(path);

            javaTask.init();

            int returnCode = javaTask.executeJava();
            // This line goes through the redirected System.out, so it appears as a project log
            // message.
            System.out.println("return code: " + returnCode);
        }
        catch (BuildException e) {
            exception = e;
        }
        project.log("fertig");
        // A BuildException caught above is passed on to the listeners here rather than rethrown.
        project.fireBuildFinished(exception);
    }

    public static void main(String[] args) throws ClassNotFoundException {
        // An argument containing "ilog.lip.framework.ClassToCall" must have the form
        // key=ClassName, and the text after the first '=' is used. Without '=' split throws. If no
        // such argument is given, classToCall stays null and doCall fails on getName().
        Class classToCall = null;
        // Each remaining argument is quoted and appended with a leading space, so setLine can
        // split them back into the same arguments.
        String programArgs = "";
        boolean debugMode = false; 
        
        //Parameter auslesen
        for(String arg: args)
            if(arg.contains("ilog.lip.framework.ClassToCall"))
                classToCall = Class.forName(arg.split("=")[1].trim()); 
            else
                if(arg.contains("ilog.lip.framework.debug"))
                    debugMode = true;
                else
                    programArgs += " " + Commandline.quoteArgument(arg);
        
        //Aktuelle JVM-Argumente auslesen
        RuntimeMXBean runtimeMXBean = ManagementFactory.getRuntimeMXBean();
        String jvmArgs = "";
        for (String s : runtimeMXBean.getInputArguments()) {
            // Agent arguments of this JVM are dropped so the child does not start the same agent
            // again. A debugger agent is added below only when the debug flag is set.
            if (!s.contains("agentlib"))
                jvmArgs += " " + Commandline.quoteArgument(s);
        }
        
        // With suspend=y, the child waits on localhost:9999 until a debugger attaches.
        if(debugMode)
            jvmArgs += " -Xdebug -agentlib:jdwp=transport=dt_socket,address=localhost:9999,server=y,suspend=y";
            
        
        Launcher launcher = new Launcher(classToCall, System.getProperty("java.class.path"), jvmArgs, programArgs);
        launcher.doCall();
    }

}
