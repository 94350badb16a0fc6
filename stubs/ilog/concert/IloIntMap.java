// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.concert;

import java.util.Map;

public class IloIntMap extends IloMap {

	public IloIntMap(Map<Object, Object> data) {
		super(data);
	}

	public int get(int index) throws IloException {
		return ((Number) value(index)).intValue();
	}

	public int get(double index) throws IloException {
		return ((Number) value(index)).intValue();
	}

	public int get(String index) throws IloException {
		return ((Number) value(index)).intValue();
	}

	public IloIntMap getSub(int index) throws IloException {
		return new IloIntMap(sub(index));
	}

	public IloIntMap getSub(double index) throws IloException {
		return new IloIntMap(sub(index));
	}

	public IloIntMap getSub(String index) throws IloException {
		return new IloIntMap(sub(index));
	}
}
