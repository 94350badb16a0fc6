// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.concert;

public class IloException extends Exception {

	private static final long serialVersionUID = 1L;

	public IloException(String message) {
		super(message);
	}
}
