/*
 * Feeds an IloLipModell to OPL as a custom data source. IloLipOplFactory.execute builds one per
 * run and reports the solve result back through it.
 */
package ilog.lip.framework;

import ilog.lip.framework.helper.IloLipModellHelper;
import ilog.opl.IloCustomOplDataSource;
import ilog.opl.IloOplModel;

public class IloLipModellHandler extends IloCustomOplDataSource {

	private IloLipModell dataSource;

	//NOSONAR
	protected IloLipModellHandler(IloLipOplFactory factory, IloLipModell dataSource) {
		super(factory);
		this.dataSource = dataSource;
		this.dataSource.getFactory().setHandler(this);
	}

	
	/**
	 * Reached from execute only when cplex.solve() returned true, carrying cplex.getObjValue().
	 */
	public void solved(double objectiveValue, IloOplModel model) throws Exception, IllegalArgumentException, IllegalAccessException {//NOSONAR
		dataSource.getFactory().solved(objectiveValue, model);
	}


	@Override
	public void customRead() {
		// Every branch prints the trace and rethrows wrapped in RuntimeException, so no read
		// failure is swallowed.
		try {
			IloLipModellHelper.customRead(dataSource);
		} catch (IllegalArgumentException e) {//NOSONAR
			e.printStackTrace();//NOSONAR
			throw new RuntimeException(e);//NOSONAR
		} catch (IllegalAccessException e) {//NOSONAR
			e.printStackTrace();//NOSONAR
			throw new RuntimeException(e);//NOSONAR
		} catch (Exception e) {//NOSONAR
			e.printStackTrace();//NOSONAR
			throw new RuntimeException(e);//NOSONAR
		}
		
	}

}
