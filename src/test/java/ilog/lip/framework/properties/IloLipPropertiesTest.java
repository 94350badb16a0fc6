/*
 * Checks that in temp mode the IloLipProperties setters change what the getters return without
 * touching ilog/settings.xml, and that getProperty finds a key whatever its case.
 */
package ilog.lip.framework.properties;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class IloLipPropertiesTest {

	@Test
	public void settersChangeTheGettersCaseBlindAndInTempModeNotTheFile() throws Exception {
		// The file's bytes are read first and compared at the end, so any write to the file during
		// the test fails it.
		byte[] file = Files.readAllBytes(Paths.get("ilog/settings.xml"));
		IloLipProperties.setTempMode(true);
		String datName = IloLipProperties.DAT_NAME();
		try {
			assertFalse(IloLipProperties.USE_DAT());
			IloLipProperties.setUSE_DAT(true);
			IloLipProperties.setDAT_NAME("DatImportTest");
			assertTrue(IloLipProperties.USE_DAT());
			assertEquals("DatImportTest", IloLipProperties.DAT_NAME());
			assertEquals("ilog/", IloLipProperties.getProperty("ModDir"));
		} finally {
			IloLipProperties.setUSE_DAT(false);
			IloLipProperties.setDAT_NAME(datName);
		}
		assertArrayEquals(file, Files.readAllBytes(Paths.get("ilog/settings.xml")));
	}
}
