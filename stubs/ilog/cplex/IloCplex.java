// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
// It does not optimise: solve() reports success and the objective is 0.
package ilog.cplex;

import ilog.concert.IloException;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public class IloCplex {

	public static class IntParam {
		public static final IntParam MIPEmphasis = new IntParam("MIPEmphasis");

		private final String name;

		private IntParam(String name) {
			this.name = name;
		}
	}

	public static class DoubleParam {
		public static final DoubleParam TiLim = new DoubleParam("TiLim");
		public static final DoubleParam EpGap = new DoubleParam("EpGap");
		public static final DoubleParam PolishAfterEpGap = new DoubleParam("PolishAfterEpGap");

		private final String name;

		private DoubleParam(String name) {
			this.name = name;
		}
	}

	private final Map<String, Number> params = new HashMap<String, Number>();
	private PrintStream out = System.out;

	public void setParam(IntParam param, int value) throws IloException {
		params.put(param.name, value);
	}

	public void setParam(DoubleParam param, double value) throws IloException {
		params.put(param.name, value);
	}

	public void setOut(OutputStream out) {
		this.out = new PrintStream(out, true);
	}

	/**
	 * Prints a note and returns true without optimising, unlike CPLEX, which solves and reports
	 * whether a solution was found; getObjValue likewise always gives 0.
	 */
	public boolean solve() throws IloException {
		out.println("ILOG stand-in: no optimisation, parameters " + params + ", objective 0");
		return true;
	}

	public double getObjValue() throws IloException {
		return 0;
	}

	public void end() {
	}
}
