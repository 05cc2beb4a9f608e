package unnamed;

import java.util.function.ToDoubleFunction;

/**
 * Parses a function of x, y and z such as "x^2 + y^2 + z^2 - 4" or "sin(x) + cos(y) - z": numbers,
 * x y z, pi, e, + - * / ^, parentheses and the functions sin cos tan sqrt abs exp log. A surface
 * f = g is read as f - g. An unreadable text throws IllegalArgumentException.
 */
public final class FunctionParser {
	private final String text;
	private int pos;
	private final ToDoubleFunction<double[]> root;

	public FunctionParser(String text) {
		if (text == null)
			throw new IllegalArgumentException("No function given");
		this.text = text.toLowerCase().replace(" ", "");
		ToDoubleFunction<double[]> f = sum();
		if (pos < this.text.length() && this.text.charAt(pos) == '=') {
			pos++;
			ToDoubleFunction<double[]> left = f, right = sum();
			f = v -> left.applyAsDouble(v) - right.applyAsDouble(v);
		}
		if (pos != this.text.length())
			throw new IllegalArgumentException("Unexpected text at " + pos + ": " + text);
		root = f;
	}

	public double evaluate(double x, double y, double z) {
		return root.applyAsDouble(new double[] { x, y, z });
	}

	private boolean eat(char c) {
		if (pos < text.length() && text.charAt(pos) == c) {
			pos++;
			return true;
		}
		return false;
	}

	private ToDoubleFunction<double[]> sum() {
		ToDoubleFunction<double[]> f = product();
		while (true) {
			ToDoubleFunction<double[]> a = f;
			if (eat('+')) {
				ToDoubleFunction<double[]> b = product();
				f = v -> a.applyAsDouble(v) + b.applyAsDouble(v);
			} else if (eat('-')) {
				ToDoubleFunction<double[]> b = product();
				f = v -> a.applyAsDouble(v) - b.applyAsDouble(v);
			} else
				return f;
		}
	}

	private ToDoubleFunction<double[]> product() {
		ToDoubleFunction<double[]> f = unary();
		while (true) {
			ToDoubleFunction<double[]> a = f;
			if (eat('*')) {
				ToDoubleFunction<double[]> b = unary();
				f = v -> a.applyAsDouble(v) * b.applyAsDouble(v);
			} else if (eat('/')) {
				ToDoubleFunction<double[]> b = unary();
				f = v -> a.applyAsDouble(v) / b.applyAsDouble(v);
			} else
				return f;
		}
	}

	private ToDoubleFunction<double[]> power() {
		ToDoubleFunction<double[]> a = atom();
		if (eat('^')) {
			ToDoubleFunction<double[]> b = unary();
			return v -> Math.pow(a.applyAsDouble(v), b.applyAsDouble(v));
		}
		return a;
	}

	private ToDoubleFunction<double[]> unary() {
		if (eat('-')) {
			ToDoubleFunction<double[]> a = unary();
			return v -> -a.applyAsDouble(v);
		}
		eat('+');
		return power();
	}

	private ToDoubleFunction<double[]> atom() {
		if (eat('(')) {
			ToDoubleFunction<double[]> f = sum();
			if (!eat(')'))
				throw new IllegalArgumentException("Missing ) in " + text);
			return f;
		}
		int start = pos;
		if (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
			while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.'))
				pos++;
			double value = Double.parseDouble(text.substring(start, pos));
			return v -> value;
		}
		while (pos < text.length() && Character.isLetter(text.charAt(pos)))
			pos++;
		String name = text.substring(start, pos);
		switch (name) {
			case "x": return v -> v[0];
			case "y": return v -> v[1];
			case "z": return v -> v[2];
			case "pi": return v -> Math.PI;
			case "e": return v -> Math.E;
		}
		if (name.isEmpty() || !eat('('))
			throw new IllegalArgumentException("Cannot read \"" + name + "\" in " + text);
		ToDoubleFunction<double[]> arg = sum();
		if (!eat(')'))
			throw new IllegalArgumentException("Missing ) in " + text);
		switch (name) {
			case "sin": return v -> Math.sin(arg.applyAsDouble(v));
			case "cos": return v -> Math.cos(arg.applyAsDouble(v));
			case "tan": return v -> Math.tan(arg.applyAsDouble(v));
			case "sqrt": return v -> Math.sqrt(arg.applyAsDouble(v));
			case "abs": return v -> Math.abs(arg.applyAsDouble(v));
			case "exp": return v -> Math.exp(arg.applyAsDouble(v));
			case "log": return v -> Math.log(arg.applyAsDouble(v));
		}
		throw new IllegalArgumentException("Unknown function " + name + " in " + text);
	}
}
