/*
 * Runs programs in child JVMs with this JVM's class path and a chosen working directory, then
 * checks their merged output and exit status. One test starts Launcher with the class to call. The
 * other two run ilog.lip.test.Main in a temporary folder: once without a settings file, and once
 * with one that points the model directories elsewhere.
 */
package ilog.lip.framework.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts programs as separate processes, as a user would from the command line.
 */
public class LauncherTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Uses the running JVM's own java binary and class path, so the child sees the same classes.
	 * Stderr is merged into stdout, and everything is read before waitFor so a talkative child
	 * cannot block on a full pipe.
	 */
	private static String run(File directory, String... arguments) throws Exception {
		String[] command = new String[arguments.length + 3];
		command[0] = System.getProperty("java.home") + "/bin/java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		System.arraycopy(arguments, 0, command, 3, arguments.length);
		Process process = new ProcessBuilder(command).directory(directory).redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), "UTF-8");
		// A non-zero exit fails the test, with the child's output as the message.
		assertEquals(output, 0, process.waitFor());
		return output;
	}

	@Test
	public void startsTheClassInANewJvm() throws Exception {
		// The argument is a key=value pair naming the class to call. The output should carry that
		// class's printed out array on a line prefixed [starteJVM], plus return code 0.
		String output = run(new File("."), Launcher.class.getName(),
				"ilog.lip.framework.ClassToCall=ilog.lip.test.TrailingIndicesTest");
		assertTrue(output, output.contains("[starteJVM] Out: [0, 0, 0, 0, 0, 5, 6, 7, 8, 9, 10]"));
		assertTrue(output, output.contains("return code: 0"));
	}

	@Test
	public void writesTheDefaultSettingsWhereThereAreNone() throws Exception {
		// Only the .mod and .dat files are copied, with no settings.xml. The run is expected to
		// create one with MODDIR and DATDIR set to ilog/.
		File ilog = folder.newFolder("ilog");
		for (String file : new String[] { "MLCLSP.mod", "MLCLSP.dat" })
			Files.copy(new File("ilog", file).toPath(), new File(ilog, file).toPath(), StandardCopyOption.REPLACE_EXISTING);

		String output = run(folder.getRoot(), "ilog.lip.test.Main");
		assertTrue(output, output.endsWith("Ergebnis: 0.0\n"));
		String settings = new String(Files.readAllBytes(new File(ilog, "settings.xml").toPath()), "UTF-8");
		assertTrue(settings, settings.contains("<entry key=\"MODDIR\">ilog/</entry>"));
		assertTrue(settings, settings.contains("<entry key=\"DATDIR\">ilog/</entry>"));
	}

	@Test
	public void takesTheDirectoriesFromTheSettingsAsWritten() throws Exception {
		// The model files exist only in Modelle, so the run succeeds only if MODDIR and DATDIR are
		// taken from this settings.xml. It uses the DOCTYPE of the java.util.Properties XML
		// format.
		File ilog = folder.newFolder("ilog");
		File modelle = folder.newFolder("Modelle");
		for (String file : new String[] { "MLCLSP.mod", "MLCLSP.dat" })
			Files.copy(new File("ilog", file).toPath(), new File(modelle, file).toPath());
		Files.write(new File(ilog, "settings.xml").toPath(), ("<!DOCTYPE properties SYSTEM \"http://java.sun.com/dtd/properties.dtd\">"
				+ "<properties><entry key=\"MODDIR\">Modelle/</entry><entry key=\"DATDIR\">Modelle/</entry></properties>")
				.getBytes("UTF-8"));

		String output = run(folder.getRoot(), "ilog.lip.test.Main");
		assertTrue(output, output.endsWith("Ergebnis: 0.0\n"));
	}
}
