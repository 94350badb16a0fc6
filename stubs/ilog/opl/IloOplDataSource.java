// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.opl;

import ilog.concert.IloException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * A .dat file: "name = value;" with numbers, "strings", [ ... ] and { ... }.
 */
public class IloOplDataSource {

	private final String path;

	IloOplDataSource(String path) {
		this.path = path;
	}

	void read(Map<String, Object> data) throws IloException {
		OplTokens tokens = new OplTokens(OplTokens.read(path));
		while (!tokens.atEnd()) {
			String name = tokens.next();
			tokens.expect("=");
			data.put(name, value(tokens));
			tokens.expect(";");
		}
	}

	/**
	 * Accepts only numbers, quoted strings, a leading minus, [ ] arrays and { } sets; anything
	 * else in the .dat, such as OPL tuples, throws here.
	 */
	private static Object value(OplTokens tokens) throws IloException {
		String token = tokens.next();
		if (token.equals("[") || token.equals("{")) {
			String close = token.equals("[") ? "]" : "}";
			Collection<Object> items = token.equals("[") ? new ArrayList<Object>() : new LinkedHashSet<Object>();
			while (!tokens.peek(0).equals(close)) {
				items.add(value(tokens));
				if (tokens.peek(0).equals(","))
					tokens.next();
			}
			tokens.next();
			return items;
		}
		if (token.startsWith("\""))
			return token.substring(1, token.length() - 1);
		if (token.equals("-"))
			return IloOplModel.arithmetic("-", 0, value(tokens));
		if (!Character.isDigit(token.charAt(0)))
			throw new IloException("Unexpected " + token + " in data");
		return OplTokens.number(token);
	}
}
