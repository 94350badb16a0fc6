/*
 * Checks two things: that IloLipOplFactory, after reading and running the MLULSP model with a
 * default IloLipConfig, writes its data back out as .dat text, and which settings IloLipConfig
 * accepts or refuses.
 */
package ilog.lip.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IloLipOplFactoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTheDataItReadFromTheDatFile() throws Exception {
		// init and execute have to come before writeDatDatei, since the file holds the data read
		// during the run.
		IloLipOplFactory factory = new IloLipOplFactory();
		factory.init("MLULSP", new IloLipConfig());
		assertTrue(factory.execute());

		File dat = new File(folder.getRoot(), "MLULSP.dat");
		factory.writeDatDatei(dat.getPath());
		String written = new String(Files.readAllBytes(dat.toPath()), "UTF-8");
		// Array values are written in Java double form, e.g. 20.0, with nested arrays in brackets
		// separated by ", ". Each statement ends in ";\n", the last one included.
		assertTrue(written, written.startsWith("K = 3;\nT = 4;\nd = [[20.0, 30.0, 25.0, 40.0], [0.0, 0.0, 0.0, 0.0],"));
		assertTrue(written, written.contains("\ns = [100.0, 80.0, 50.0];\n"));
		assertTrue(written, written.endsWith("M = 10000.0;\n"));
	}

	@Test
	public void configRefusesUnknownKeysAndRemovingWhatIsNotSet() {
		IloLipConfig config = new IloLipConfig();
		config.addEinstellung("TiLim", 10.0);
		config.removeEinstellung("TiLim");
		try {
			config.addEinstellung("Threads", 2);
			fail("unknown key taken");
		} catch (UnsupportedOperationException e) {
			assertEquals("Einstellung für Key: Threads kann derzeit nicht gesetzt werden", e.getMessage());
		}
		try {
			config.removeEinstellung("TiLim");
			fail("removed a key that is not set");
		} catch (UnsupportedOperationException e) {
			assertEquals("Nicht vorhandene Einstellung mit dem Key TiLim kann nicht entfernt werden", e.getMessage());
		}
	}
}
