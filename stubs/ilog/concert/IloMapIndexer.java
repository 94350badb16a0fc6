// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.concert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IloMapIndexer {

	private final Map<Object, Object> data;

	IloMapIndexer(Map<Object, Object> data) {
		this.data = data;
	}

	/**
	 * The indices of a dimension (0 is the first), in the order of the index set.
	 */
	@SuppressWarnings("unchecked")
	public List<Object> get(int dimension) {
		Map<Object, Object> level = data;
		for (int i = 0; i < dimension && !level.isEmpty(); i++)
			level = (Map<Object, Object>) level.values().iterator().next();
		return new ArrayList<Object>(level.keySet());
	}
}
