/*
 * Runs example models through IloLipModell.solve with the .mod files from MODDIR. It checks
 * outputs computed from inputs, inputs taken from a .dat file, trailing index filling, and the
 * failures for an input of an unusable type and for a missing model. Properties a test changes are
 * restored in finally, because they are static and shared by all tests.
 */
package ilog.lip.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ilog.concert.IloException;
import ilog.lip.framework.IloLipInputField;
import ilog.lip.framework.IloLipModell;
import ilog.lip.framework.IloLipOutputField;
import ilog.lip.framework.datatypes.AssociativeList;
import ilog.lip.framework.datatypes.AssociativeObject;
import ilog.lip.framework.properties.IloLipProperties;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Solves the example programs through the ILOG stand-in, from the model files in ilog/.
 */
public class SolveTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void tempMode() {
		IloLipProperties.setTempMode(true);
	}

	/**
	 * Flattens a list into space-separated key=value pairs in its iteration order, with nested
	 * lists in parentheses. trim drops the trailing space.
	 */
	private static String entries(AssociativeList list) {
		StringBuilder out = new StringBuilder();
		for (AssociativeObject ao : list)
			out.append(ao.getKey()).append('=').append(ao.getValue() instanceof AssociativeList
					? "(" + entries((AssociativeList) ao.getValue()) + ")" : ao.getValue()).append(' ');
		return out.toString().trim();
	}

	@Test
	public void associativeTestGetsItsOutputsComputedFromItsInputs() throws Exception {
		AssociativeTest mod = new AssociativeTest();
		assertTrue(mod.solve());

		assertEquals("A=(F=1 G=2 H=3 I=4) B=(F=5 G=6 H=7 I=8) C=(F=9 G=10 H=11 I=12)", entries(mod.out));
		// Float keys and values show up in their widened double form, with extra digits, so the
		// expected text is built with the same cast instead of literals.
		assertEquals("10=" + (double) 2.2f + " 20=" + (double) 1.2f + " 30=" + (double) 44.3f, entries(mod.outDouble));
		assertEquals((double) 11.11f + "=" + (double) 111.111f, entries(mod.outFloat).split(" ")[0]);
		assertEquals("A=(" + (double) 11.11f + "=100 " + (double) 22.22f + "=200 " + (double) 33.33f + "=300)",
				entries(mod.outStringFloatIntValue).split(" B=")[0]);
	}

	@Test
	public void datImportTestTakesItsInputsFromTheDatFile() throws Exception {
		DatImportTest mod = new DatImportTest();
		// With USE_DAT on, fillInputFields takes the inputs from the .dat file named by DAT_NAME
		// instead of the field values.
		IloLipProperties.setUSE_DAT(true);
		IloLipProperties.setDAT_NAME("DatImportTest");
		try {
			mod.fillInputFields(true);
			assertTrue(mod.solve());
		} finally {
			IloLipProperties.setUSE_DAT(false);
		}
		assertEquals(5, mod.tage);
		assertArrayEquals(new int[] { 8, 8, 6, 8, 7 }, mod.m1KapaProTag);
		assertArrayEquals(new int[] { 10, 9, 10, 8, 10 }, mod.m2KapaProTag);
		assertEquals("2 1 1 3 40 30", mod.m1kapaP1 + " " + mod.m2kapaP1 + " " + mod.m1kapaP2 + " " + mod.m2kapaP2 + " "
				+ mod.gewinnP1 + " " + mod.gewinnP2);
		assertEquals(5, mod.anzahlP1.length);
		assertEquals(2, mod.testTwoDim[4].length);
	}

	@Test
	public void trailingIndicesAreFilledOnlyWhenAsked() throws Exception {
		// With trailing index filling, out is expected padded with zeros at indices 0 to 4 and the
		// values from index 5 on, 11 entries in all. out2 without filling holds just the six
		// values.
		TrailingIndicesTest mod = new TrailingIndicesTest();
		mod.in = new int[] { 5, 6, 7, 8, 9, 10 };
		assertTrue(mod.solve());
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0, 5, 6, 7, 8, 9, 10 }, mod.out);
		assertArrayEquals(new int[] { 5, 6, 7, 8, 9, 10 }, mod.out2);

		// Eine Indexmenge mit Luecken: jeder Wert steht an seinem Index
		Files.write(new File(folder.getRoot(), "Luecken.mod").toPath(),
				"{int} K = ...;\nint output[i in K] = 10 * i;\n".getBytes("UTF-8"));
		// K = {1, 3, 5}. With fillTrailingIndices the int[] output has length 6 (the highest index
		// plus one), with 10*i at index i and zeros in the gaps: [0, 10, 0, 30, 0, 50].
		AssociativeList k = new AssociativeList(3, true, AssociativeList.OrderType.KEY, Integer.class, Integer.class);
		k.add(1);
		k.add(3);
		k.add(5);
		// The input name K and the output name output match the declarations in the .mod file
		// written above.
		IloLipModell luecken = new IloLipModell("Luecken") {
			@IloLipInputField(name = "K")
			AssociativeList menge = k;
			@IloLipOutputField(name = "output", fillTrailingIndices = true)
			int[] out;
		};
		String modDir = IloLipProperties.MODDIR();
		// MODDIR points at the temporary folder so Luecken.mod is found there; it is restored in
		// finally.
		IloLipProperties.setMODDIR(folder.getRoot().getPath() + "/");
		try {
			assertTrue(luecken.solve());
		} finally {
			IloLipProperties.setMODDIR(modDir);
		}
		assertArrayEquals(new int[] { 0, 10, 0, 30, 0, 50 }, (int[]) luecken.getElement("output"));
	}

	@Test
	public void anInputThatCannotBeHandedOverFailsTheSolve() throws Exception {
		// The long field is not a type that can be handed over. solve throws a RuntimeException
		// whose cause names that field.
		IloLipModell mod = new IloLipModell("TrailingIndicesTest") {
			@IloLipInputField(name = "input")
			int[] in = { 5, 6, 7, 8, 9, 10 };
			@IloLipInputField
			long zuviel = 1;
		};
		try {
			mod.solve();
			fail("solved without all of its inputs");
		} catch (RuntimeException e) {
			assertEquals("zuviel has an invalied type!", e.getCause().getMessage());
		}
	}

	@Test
	public void mainsModelSolvesFromItsFilesAndAMissingModelIsRefused() throws Exception {
		// The model Main runs solves from its files and reports a result of 0.0.
		IloLipModell model = Main.getModel();
		assertTrue(model.solve());
		assertEquals(0.0, model.getResult(), 0.0);

		try {
			// A model whose name has no .mod file in MODDIR is refused with an IloException naming
			// the file and the directory.
			new IloLipModell("GibtEsNicht") {
			}.solve();
			fail("a model without .mod file solved");
		} catch (IloException e) {
			assertEquals("File GibtEsNicht.mod not found at ilog/", e.getMessage());
		}
	}
}
