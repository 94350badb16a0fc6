// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.opl;

public class IloOplErrorHandler {

	public void end() {
	}
}
