// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.concert;

import java.util.Map;

public class IloSymbolMap extends IloMap {

	public IloSymbolMap(Map<Object, Object> data) {
		super(data);
	}

	public String get(int index) throws IloException {
		return (String) value(index);
	}

	public IloSymbolMap getSub(int index) throws IloException {
		return new IloSymbolMap(sub(index));
	}
}
