/*
 * Model MLULSP whose solve passes its model name as both arguments to the superclass's
 * two-argument solve.
 */
package ilog.lip.test;

import ilog.lip.framework.IloLipModell;

public class MLULSP extends IloLipModell {
	
	
	public MLULSP() {
		super("MLULSP");

	}

	@Override
	public boolean solve() throws Exception{
		
		String modelname = getModelName();
		return super.solve(modelname, modelname);
	}
	
}
