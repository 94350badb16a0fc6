// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.concert;

import java.util.Map;

/**
 * An OPL array: its first-dimension indices in the order of their index set,
 * each with a value or, for more dimensions, with the next dimension as a Map.
 */
public abstract class IloMap {

	protected final Map<Object, Object> data;

	protected IloMap(Map<Object, Object> data) {
		this.data = data;
	}

	public int getSize() {
		return data.size();
	}

	public IloMapIndexer makeMapIndexer() {
		return new IloMapIndexer(data);
	}

	protected Object value(Object index) throws IloException {
		Object value = data.get(index);
		if (value == null)
			throw new IloException("Index " + index + " is out of bounds");
		return value;
	}

	@SuppressWarnings("unchecked")
	protected Map<Object, Object> sub(Object index) throws IloException {
		Object value = value(index);
		if (!(value instanceof Map))
			throw new IloException("Index " + index + " leads to a value, not to another dimension");
		return (Map<Object, Object>) value;
	}
}
