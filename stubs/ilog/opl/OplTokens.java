// Stand-in for IBM ILOG OPL/CPLEX (oplall.jar), which no registry serves: only what ilog.lip calls.
package ilog.opl;

import ilog.concert.IloException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The tokens of an OPL model or data file, comments left out, with a cursor.
 */
class OplTokens {

	private static final Pattern TOKEN = Pattern.compile(
			"//[^\\n]*|/\\*(?s:.*?)\\*/|\"[^\"]*\"|\\d+(\\.\\d+)?([eE][-+]?\\d+)?|\\.\\.\\.?|\\w+|\\S");

	private final List<String> tokens;
	int position = 0;

	OplTokens(List<String> tokens) {
		this.tokens = tokens;
	}

	static List<String> read(String path) throws IloException {
		String text;
		try {
			text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IloException("Cannot read " + path + ": " + e);
		}
		List<String> tokens = new ArrayList<String>();
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find()) {
			String token = matcher.group();
			if (!token.startsWith("//") && !token.startsWith("/*"))
				tokens.add(token);
		}
		return tokens;
	}

	static Object number(String token) {
		if (token.matches("\\d+"))
			return Integer.valueOf(token);
		return Double.valueOf(token);
	}

	/**
	 * Splits a model into its statements: up to a ';' outside braces, or up to the
	 * brace that closes a block such as "subject to { ... }".
	 */
	List<OplTokens> statements() {
		List<OplTokens> statements = new ArrayList<OplTokens>();
		List<String> current = new ArrayList<String>();
		int depth = 0;
		for (String token : tokens) {
			if (!token.equals(";") || depth > 0)
				current.add(token);
			if (token.equals("{"))
				depth++;
			if (token.equals("}"))
				depth--;
			boolean blockEnd = token.equals("}") && depth == 0 && !current.get(0).equals("{");
			if ((token.equals(";") && depth == 0 || blockEnd) && !current.isEmpty()) {
				statements.add(new OplTokens(current));
				current = new ArrayList<String>();
			}
		}
		return statements;
	}

	boolean atEnd() {
		return position >= tokens.size();
	}

	String peek(int ahead) {
		return position + ahead < tokens.size() ? tokens.get(position + ahead) : "";
	}

	String next() throws IloException {
		if (atEnd())
			throw new IloException("Unexpected end after " + tokens);
		return tokens.get(position++);
	}

	void expect(String token) throws IloException {
		String found = next();
		if (!found.equals(token))
			throw new IloException("Expected " + token + " but found " + found + " in " + tokens);
	}
}
