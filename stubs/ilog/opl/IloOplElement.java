// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.opl;

import ilog.concert.IloException;
import ilog.concert.IloIntMap;
import ilog.concert.IloNumMap;
import ilog.concert.IloSymbolMap;

import java.util.Map;

public class IloOplElement {

	private final String name;
	private final Object value;

	IloOplElement(String name, Object value) {
		this.name = name;
		this.value = value;
	}

	public int asInt() throws IloException {
		return number().intValue();
	}

	public double asNum() throws IloException {
		return number().doubleValue();
	}

	public String asString() throws IloException {
		if (!(value instanceof String))
			throw new IloException(name + " is not a string");
		return (String) value;
	}

	public IloIntMap asIntMap() throws IloException {
		return new IloIntMap(map());
	}

	public IloNumMap asNumMap() throws IloException {
		return new IloNumMap(map());
	}

	public IloSymbolMap asSymbolMap() throws IloException {
		return new IloSymbolMap(map());
	}

	private Number number() throws IloException {
		if (!(value instanceof Number))
			throw new IloException(name + " is not a number");
		return (Number) value;
	}

	@SuppressWarnings("unchecked")
	private Map<Object, Object> map() throws IloException {
		if (!(value instanceof Map))
			throw new IloException(name + " is not an array");
		return (Map<Object, Object>) value;
	}
}
