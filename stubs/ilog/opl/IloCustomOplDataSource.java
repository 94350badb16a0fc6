// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.opl;

import ilog.concert.IloException;

import java.util.Map;

/**
 * A data source that sends its elements through the data handler in customRead().
 */
public abstract class IloCustomOplDataSource extends IloOplDataSource {

	private IloOplDataHandler handler;

	public IloCustomOplDataSource(IloOplFactory factory) {
		super(null);
	}

	public IloOplDataHandler getDataHandler() {
		return handler;
	}

	public abstract void customRead();

	@Override
	void read(Map<String, Object> data) throws IloException {
		handler = new IloOplDataHandler(data);
		customRead();
	}
}
