/*
 * A model named "MLCLSP" whose solve() calls the inherited solve, passing that name as both
 * arguments.
 */
package ilog.lip.test;

import ilog.lip.framework.IloLipModell;

public class MLCLSP extends IloLipModell {
	
	
	public MLCLSP() {
		super("MLCLSP");

	}

	@Override
	public boolean solve() throws Exception{
		
		String modelname = getModelName();
		return super.solve(modelname, modelname);
	}
	
}
