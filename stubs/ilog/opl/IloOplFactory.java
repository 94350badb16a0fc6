// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.opl;

import ilog.concert.IloException;
import ilog.cplex.IloCplex;

public class IloOplFactory {

	/**
	 * The stand-in has no debug output.
	 */
	public static void setDebugMode(boolean debugMode) {
	}

	public IloOplModelSource createOplModelSource(String path) throws IloException {
		return new IloOplModelSource(path);
	}

	public IloOplErrorHandler createOplErrorHandler() {
		return new IloOplErrorHandler();
	}

	public IloOplSettings createOplSettings(IloOplErrorHandler handler) {
		return new IloOplSettings();
	}

	public IloOplModelDefinition createOplModelDefinition(IloOplModelSource source, IloOplSettings settings) {
		return new IloOplModelDefinition(source);
	}

	public IloCplex createCplex() throws IloException {
		return new IloCplex();
	}

	/**
	 * The cplex argument is ignored, so the model is never tied to a solver, unlike OPL.
	 */
	public IloOplModel createOplModel(IloOplModelDefinition definition, IloCplex cplex) {
		return new IloOplModel(definition);
	}

	public IloOplDataSource createOplDataSource(String path) {
		return new IloOplDataSource(path);
	}

	public void end() {
	}
}
