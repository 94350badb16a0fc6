// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.concert;

import java.util.Map;

public class IloNumMap extends IloMap {

	public IloNumMap(Map<Object, Object> data) {
		super(data);
	}

	public double get(int index) throws IloException {
		return ((Number) value(index)).doubleValue();
	}

	public double get(double index) throws IloException {
		return ((Number) value(index)).doubleValue();
	}

	public double get(String index) throws IloException {
		return ((Number) value(index)).doubleValue();
	}

	public IloNumMap getSub(int index) throws IloException {
		return new IloNumMap(sub(index));
	}

	public IloNumMap getSub(double index) throws IloException {
		return new IloNumMap(sub(index));
	}

	public IloNumMap getSub(String index) throws IloException {
		return new IloNumMap(sub(index));
	}
}
