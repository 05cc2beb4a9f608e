/*
 * Builds a tree of Term nodes once, in the constructor, by recursive descent with one method per
 * precedence level. sum calls product, product calls unary, unary calls power and power calls
 * atom, which recurses back into sum for parentheses and function arguments. All these methods
 * share the cursor pos over the normalized text. evaluate then walks the tree for any point
 * without parsing again.
 */
package unnamed;

/**
 * Parses a function of x, y and z such as "x^2 + y^2 + z^2 - 4" or "sin(x) + cos(y) - z": numbers,
 * x y z, pi, e, + - * / ^, parentheses and the functions sin cos tan sqrt abs exp log. A surface
 * f = g is read as f - g. An unreadable text throws IllegalArgumentException.
 */
public final class FunctionParser {
	private final String text;
	private int pos;
	/**
	 * The finished tree; evaluate reads only this.
	 */
	private final Term root;

	/** A node of the parsed function: an operator or function of its operands, a variable or a number. */
	private static final class Term {
		private final String op;
		private final Term a, b;
		private final double value;

		Term(String op, Term a, Term b, double value) {
			this.op = op;
			this.a = a;
			this.b = b;
			this.value = value;
		}

		double evaluate(double[] v) {
			switch (op) {
				case "+": return a.evaluate(v) + b.evaluate(v);
				// A "-" node with no second operand is a negation.
				case "-": return b == null ? -a.evaluate(v) : a.evaluate(v) - b.evaluate(v);
				case "*": return a.evaluate(v) * b.evaluate(v);
				case "/": return a.evaluate(v) / b.evaluate(v);
				case "^": return Math.pow(a.evaluate(v), b.evaluate(v));
				case "x": return v[0];
				case "y": return v[1];
				case "z": return v[2];
				case "sin": return Math.sin(a.evaluate(v));
				case "cos": return Math.cos(a.evaluate(v));
				case "tan": return Math.tan(a.evaluate(v));
				case "sqrt": return Math.sqrt(a.evaluate(v));
				case "abs": return Math.abs(a.evaluate(v));
				case "exp": return Math.exp(a.evaluate(v));
				case "log": return Math.log(a.evaluate(v));
				// Number nodes, marked "#", return their stored value.
				default: return value;
			}
		}
	}

	public FunctionParser(String text) {
		if (text == null)
			throw new IllegalArgumentException("No function given");
		// Lower-casing lets "X" and "PI" through; only spaces are removed, so a tab stays and the
		// end check then fails.
		this.text = text.toLowerCase().replace(" ", "");
		Term f = sum();
		if (pos < this.text.length() && this.text.charAt(pos) == '=') {
			pos++;
			// Only one "=" is read: "x^2=4" becomes x^2 - 4, while a second "=" is left over and
			// fails the end check.
			f = new Term("-", f, sum(), 0);
		}
		if (pos != this.text.length())
			throw new IllegalArgumentException("Unexpected text at " + pos + ": " + text);
		root = f;
	}

	public double evaluate(double x, double y, double z) {
		return root.evaluate(new double[] { x, y, z });
	}

	private boolean eat(char c) {
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	/**
	 * Left-associative: "1-2-3" is (1-2)-3 = -4.
	 */
	private Term sum() {
		Term f = product();
		while (true) {
			if (eat('+'))
				f = new Term("+", f, product(), 0);
			else if (eat('-'))
				f = new Term("-", f, product(), 0);
			else
				return f;
		}
	}

	private Term product() {
		Term f = unary();
		while (true) {
			if (eat('*'))
				f = new Term("*", f, unary(), 0);
			else if (eat('/'))
				f = new Term("/", f, unary(), 0);
			else
				return f;
		}
	}

	private Term power() {
		Term a = atom();
		// The exponent is read through unary, which calls power again, so "2^3^2" is 2^9 = 512 and
		// "2^-1" is 0.5.
		if (eat('^'))
			return new Term("^", a, unary(), 0);
		return a;
	}

	private Term unary() {
		// Negation wraps the whole power, so "-2^2" is -4.
		if (eat('-'))
			return new Term("-", unary(), null, 0);
		eat('+');
		return power();
	}

	private Term atom() {
		if (eat('(')) {
			Term f = sum();
			if (!eat(')'))
				throw new IllegalArgumentException("Missing ) in " + text);
			return f;
		}
		int start = pos;
		if (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
				pos++;
			// A run of digits and dots goes to Double.parseDouble, so "1.2.3" throws
			// NumberFormatException; "1e3" stops after "1", and the end check fails.
			return new Term("#", null, null, Double.parseDouble(text.substring(start, pos)));
		}
		// Names are read greedily, so "xy" is one unknown name, and a product must be written
		// "x*y".
		while (pos < text.length() && Character.isLetter(text.charAt(pos)))
			pos++;
		String name = text.substring(start, pos);
		switch (name) {
			case "x": case "y": case "z": return new Term(name, null, null, 0);
			case "pi": return new Term("#", null, null, Math.PI);
			case "e": return new Term("#", null, null, Math.E);
		}
		if (name.isEmpty() || !eat('('))
			throw new IllegalArgumentException("Cannot read \"" + name + "\" in " + text);
		// The argument is parsed before the name is checked, so an unknown function such as
		// "foo(x)" is reported only after its parentheses are read.
		Term arg = sum();
		if (!eat(')'))
			throw new IllegalArgumentException("Missing ) in " + text);
		switch (name) {
			case "sin": case "cos": case "tan": case "sqrt": case "abs": case "exp": case "log":
				return new Term(name, arg, null, 0);
		}
		throw new IllegalArgumentException("Unknown function " + name + " in " + text);
	}
}
