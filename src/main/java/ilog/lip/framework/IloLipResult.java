/*
 * Bundles a solve outcome with the factory, CPLEX and OPL objects behind it, so the caller can
 * check success and release them together.
 */
package ilog.lip.framework;

import ilog.cplex.IloCplex;
import ilog.opl.IloOplModel;

public class IloLipResult {

	private boolean success;

	private IloLipOplFactory factory;

	private IloCplex cplex;

	private IloOplModel model;

	public IloLipResult(boolean success, IloLipOplFactory factory, IloCplex cplex, IloOplModel model) {
		this.success = success;
		this.factory = factory;
		this.cplex = cplex;
		this.model = model;
	}

	public boolean isSuccess() {
		return success;
	}

	public void end() {
		cplex.end();
		// Only the model may be null; cplex and factory are dereferenced unconditionally.
		if (this.model != null) {
			this.model.end();
		}
		factory.end();
	}
}
