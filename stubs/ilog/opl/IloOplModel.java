// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.opl;

import ilog.concert.IloException;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Goes through the declarations of the model in order: sets, ranges and arrays take
 * their values from the data, computed data is evaluated, and each dvar holds 0 over
 * its index sets, as nothing is optimised. Objective and constraints are passed over.
 */
public class IloOplModel {

	private static final List<String> TYPES = Arrays.asList("int", "float", "string");

	private final IloOplModelDefinition definition;
	private final List<IloOplDataSource> sources = new ArrayList<IloOplDataSource>();
	private final Map<String, Object> elements = new HashMap<String, Object>();
	private final List<String> external = new ArrayList<String>();

	IloOplModel(IloOplModelDefinition definition) {
		this.definition = definition;
	}

	public void addDataSource(IloOplDataSource source) {
		sources.add(source);
	}

	/**
	 * Reads every data source, then walks the model's statements; unlike OPL, no objective or
	 * constraints are built for a solver, so only declarations take effect.
	 */
	public void generate() throws IloException {
		Map<String, Object> data = new HashMap<String, Object>();
		for (IloOplDataSource source : sources)
			source.read(data);
		for (OplTokens statement : new OplTokens(definition.source.tokens).statements())
			declare(statement, data);
	}

	public IloOplElement getElement(String name) throws IloException {
		if (!elements.containsKey(name))
			throw new IloException("Unknown element " + name);
		return new IloOplElement(name, elements.get(name));
	}

	/**
	 * Writes the elements that came from data in .dat syntax.
	 */
	public void printExternalData(OutputStream out) {
		PrintStream print = new PrintStream(out);
		for (String name : external)
			print.println(name + " = " + format(elements.get(name)) + ";");
		print.flush();
	}

	public void end() {
	}

	/**
	 * A statement that opens with anything other than {, range, int, float, string or dvar, such
	 * as a tuple, objective or constraint block, is skipped without error, where OPL would compile
	 * it.
	 */
	private void declare(OplTokens s, Map<String, Object> data) throws IloException {
		String first = s.next();
		if (first.equals("{")) {
			String type = s.next();
			s.expect("}");
			String name = s.next();
			s.expect("=");
			s.expect("...");
			Object items = data(data, name);
			if (!(items instanceof Collection))
				throw new IloException("Data element " + name + " is not a set");
			Set<Object> set = new LinkedHashSet<Object>();
			for (Object item : (Collection<?>) items)
				set.add(convert(type, item));
			elements.put(name, set);
			external.add(name);
		} else if (first.equals("range")) {
			String name = s.next();
			s.expect("=");
			elements.put(name, indexSet(s, new HashMap<String, Object>()));
		} else if (TYPES.contains(first) || first.equals("dvar")) {
			boolean dvar = first.equals("dvar");
			String type = dvar ? s.next() : first;
			if (s.peek(0).equals("+"))
				s.next();
			String name = s.next();
			List<String> vars = new ArrayList<String>();
			List<Collection<?>> sets = new ArrayList<Collection<?>>();
			while (s.peek(0).equals("[")) {
				s.next();
				vars.add(s.peek(1).equals("in") ? s.next() : null);
				if (s.peek(0).equals("in"))
					s.next();
				sets.add(indexSet(s, new HashMap<String, Object>()));
				s.expect("]");
			}
			// Each decision variable holds 0 over its index sets instead of a solved value, so
			// reading it after solve gives zeros, unlike OPL.
			if (dvar) {
				elements.put(name, compute(type, vars, sets, 0, null, new HashMap<String, Object>()));
			} else {
				s.expect("=");
				if (s.peek(0).equals("...")) {
					elements.put(name, bind(type, name, data(data, name), sets, 0));
					external.add(name);
				} else {
					elements.put(name, compute(type, vars, sets, 0, s, new HashMap<String, Object>()));
				}
			}
		}
	}

	private static Object data(Map<String, Object> data, String name) throws IloException {
		Object value = data.get(name);
		if (value == null)
			throw new IloException("Data element " + name + " has no value");
		return value;
	}

	private Collection<?> indexSet(OplTokens s, Map<String, Object> env) throws IloException {
		Object from = expression(s, env);
		if (!s.peek(0).equals("..")) {
			if (!(from instanceof Collection))
				throw new IloException(from + " is not a set");
			return (Collection<?>) from;
		}
		s.next();
		Object to = expression(s, env);
		Set<Object> range = new LinkedHashSet<Object>();
		for (int i = ((Number) from).intValue(); i <= ((Number) to).intValue(); i++)
			range.add(i);
		return range;
	}

	/**
	 * Fills an array declared "= ...": a plain array fills its index set in order,
	 * an indexed array brings its own indices.
	 */
	private static Object bind(String type, String name, Object value, List<Collection<?>> sets, int level)
			throws IloException {
		if (level == sets.size())
			return convert(type, value);
		Map<Object, Object> map = new LinkedHashMap<Object, Object>();
		if (value instanceof List) {
			List<?> items = (List<?>) value;
			if (items.size() != sets.get(level).size())
				throw new IloException("Data element " + name + " has " + items.size() + " items for an index set of "
						+ sets.get(level).size());
			Iterator<?> item = items.iterator();
			for (Object index : sets.get(level))
				map.put(index, bind(type, name, item.next(), sets, level + 1));
		} else if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet())
				map.put(entry.getKey(), bind(type, name, entry.getValue(), sets, level + 1));
		} else {
			throw new IloException("Data element " + name + " is not an array");
		}
		return map;
	}

	/**
	 * Evaluates the expression for every index of the index sets; without one, 0.
	 */
	private Object compute(String type, List<String> vars, List<Collection<?>> sets, int level, OplTokens s,
			Map<String, Object> env) throws IloException {
		if (level == sets.size()) {
			if (s == null)
				return convert(type, 0);
			int start = s.position;
			Object value = convert(type, expression(s, env));
			s.position = start;
			return value;
		}
		Map<Object, Object> map = new LinkedHashMap<Object, Object>();
		for (Object index : sets.get(level)) {
			if (vars.get(level) != null)
				env.put(vars.get(level), index);
			map.put(index, compute(type, vars, sets, level + 1, s, env));
		}
		return map;
	}

	private static Object convert(String type, Object value) throws IloException {
		if (type.equals("string") && value instanceof String)
			return value;
		if (type.equals("float") && value instanceof Number)
			return ((Number) value).doubleValue();
		if (!type.equals("string") && value instanceof Number)
			return ((Number) value).intValue();
		throw new IloException("Value " + value + " is not of type " + type);
	}

	/**
	 * Only +, -, *, /, parentheses, numbers, names and [ ] indexing are understood; an OPL
	 * aggregate such as sum is read as a name and raises an unknown-name error.
	 */
	private Object expression(OplTokens s, Map<String, Object> env) throws IloException {
		Object value = term(s, env);
		while (s.peek(0).equals("+") || s.peek(0).equals("-"))
			value = arithmetic(s.next(), value, term(s, env));
		return value;
	}

	private Object term(OplTokens s, Map<String, Object> env) throws IloException {
		Object value = factor(s, env);
		while (s.peek(0).equals("*") || s.peek(0).equals("/"))
			value = arithmetic(s.next(), value, factor(s, env));
		return value;
	}

	private Object factor(OplTokens s, Map<String, Object> env) throws IloException {
		String token = s.next();
		if (token.equals("(")) {
			Object value = expression(s, env);
			s.expect(")");
			return value;
		}
		if (token.equals("-"))
			return arithmetic("-", 0, factor(s, env));
		if (Character.isDigit(token.charAt(0)))
			return OplTokens.number(token);
		Object value = env.containsKey(token) ? env.get(token) : elements.get(token);
		if (value == null)
			throw new IloException("Unknown name " + token);
		while (s.peek(0).equals("[")) {
			s.next();
			Object index = expression(s, env);
			s.expect("]");
			if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(index))
				throw new IloException("Index " + index + " is out of bounds for " + token);
			value = ((Map<?, ?>) value).get(index);
		}
		return value;
	}

	static Object arithmetic(String operator, Object left, Object right) throws IloException {
		if (!(left instanceof Number) || !(right instanceof Number))
			throw new IloException("Cannot compute " + left + " " + operator + " " + right);
		if (left instanceof Integer && right instanceof Integer && !operator.equals("/")) {
			int a = (Integer) left;
			int b = (Integer) right;
			return operator.equals("+") ? a + b : operator.equals("-") ? a - b : a * b;
		}
		double a = ((Number) left).doubleValue();
		double b = ((Number) right).doubleValue();
		switch (operator) {
		case "+":
			return a + b;
		case "-":
			return a - b;
		case "*":
			return a * b;
		default:
			return a / b;
		}
	}

	private static String format(Object value) {
		if (value instanceof String)
			return "\"" + value + "\"";
		if (!(value instanceof Collection) && !(value instanceof Map))
			return String.valueOf(value);
		StringBuilder out = new StringBuilder(value instanceof Set ? "{" : "[");
		for (Object item : value instanceof Map ? ((Map<?, ?>) value).values() : (Collection<?>) value)
			out.append(out.length() > 1 ? ", " : "").append(format(item));
		return out.append(value instanceof Set ? "}" : "]").toString();
	}
}
