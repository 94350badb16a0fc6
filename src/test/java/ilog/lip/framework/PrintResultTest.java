/*
 * Captures what IloLipModell.printResult writes to System.out for a model's output fields. It also
 * checks that an output of a type that cannot be printed is refused with a message naming the
 * field.
 */
package ilog.lip.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class PrintResultTest {

	/**
	 * The input field tage is not printed. stueck prints under its annotation name plan.
	 */
	static class Ergebnisse extends IloLipModell {
		@IloLipOutputField
		int gewinn = 470;
		@IloLipOutputField
		float[] anteile = { 0.5f, 1.5f };
		@IloLipOutputField(name = "plan")
		int[][] stueck = { { 1, 2 }, { 3, 4 } };
		@IloLipInputField
		int tage = 5;

		Ergebnisse() {
			super("Ergebnisse");
		}
	}

	static class TextErgebnis extends IloLipModell {
		@IloLipOutputField
		String text = "fertig";

		TextErgebnis() {
			super("TextErgebnis");
		}
	}

	@Test
	public void printsTheResultAndEachOutputField() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is swapped for the call and put back in finally, so a failure cannot leave
		// later output going into the buffer.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new Ergebnisse().printResult();
		} finally {
			System.setOut(out);
		}
		// No solve ran, and the result line shows 0.0. A one-dimensional array stays on one line;
		// a two-dimensional one puts each row on its own indented line. Every array ends in "]#;"
		// and a blank line.
		assertEquals("Ergebnis: 0.0\n"
				+ "gewinn = 470\n"
				+ "anteile = #[ 0.5 1.5\n]#;\n\n"
				+ "plan = #[\n  [ 1 2 ]\n  [ 3 4 ]\n]#;\n\n", printed.toString("UTF-8"));
	}

	@Test
	public void refusesAnOutputItCannotPrint() throws Exception {
		try {
			new TextErgebnis().printResult();
			fail("printed a String output");
		} catch (Exception e) {
			assertEquals("text has an invalied type!", e.getMessage());
		}
	}
}
