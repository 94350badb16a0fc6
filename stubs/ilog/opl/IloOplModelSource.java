// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.opl;

import ilog.concert.IloException;

import java.util.List;

/**
 * The tokens of a .mod file.
 */
public class IloOplModelSource {

	final List<String> tokens;

	IloOplModelSource(String path) throws IloException {
		tokens = OplTokens.read(path);
	}
}
