package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader.Element;

/**
 * The variables of a layout and the expressions that read them. An expression is a number, a
 * variable name, name[i] for an entry of an array, or these joined with + - * / and parentheses.
 * An unknown name, or a variable that holds no number, counts as 0.
 */
public class VariableMap {

    private ObjectMap<String, Object> values = new ObjectMap<String, Object>();
    private XmlMiniUiLayout owner;

    // expression being read and the read position in it
    private String expr;
    private int pos;

    public void put(String name, Object value) {
        values.put(name, value);
    }

    public void putFloat(String name, float value) {
        values.put(name, value);
    }

    /**
     * The value of the expression; actor is the one it is read for, which plain variables do not
     * depend on.
     */
    public float getFloat(String expression, Actor actor) {
        return evaluate(expression);
    }

    /**
     * The value of the expression, not rounded; callers truncate it themselves.
     */
    public float getFloatRaw(String expression, Actor actor) {
        return evaluate(expression);
    }

    public float resolve(String expression, Actor actor) {
        return getFloat(expression, actor);
    }

    public float evaluate(String expression) {
        String text = expression.trim();
        if (values.containsKey(text)) {
            return toFloat(values.get(text));
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            // not a plain number: read it as an expression
        }
        String outer = expr;
        int outerPos = pos;
        expr = text;
        pos = 0;
        try {
            float value = readSum();
            skipSpaces();
            return pos == expr.length() ? value : 0;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            expr = outer;
            pos = outerPos;
        }
    }

    /**
     * Replaces each {expression} with its value; whole numbers are written without ".0", and a
     * variable holding no number is written as its text.
     */
    public String resolveString(String text) {
        if (text == null || text.indexOf('{') < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int start = 0;
        int open = text.indexOf('{');
        while (open >= 0) {
            int close = text.indexOf('}', open);
            if (close < 0) {
                break;
            }
            out.append(text, start, open);
            String name = text.substring(open + 1, close).trim();
            Object value = values.get(name);
            if (value != null && !(value instanceof Number) && !(value instanceof float[])) {
                out.append(value);
            } else {
                float f = evaluate(name);
                if (f == (int) f) {
                    out.append((int) f);
                } else {
                    out.append(f);
                }
            }
            start = close + 1;
            open = text.indexOf('{', start);
        }
        out.append(text.substring(start));
        return out.toString();
    }

    public String resolveString(String text, Actor actor) {
        return resolveString(text);
    }

    /**
     * Reads &lt;array name="A"&gt;&lt;entry&gt;v&lt;/entry&gt;...&lt;/array&gt;; A[i] then gives
     * entry i.
     */
    public void putArray(Element array) {
        Array<Element> entries = array.getChildrenByName("entry");
        float[] items = new float[entries.size];
        for (int i = 0; i < entries.size; i++) {
            items[i] = evaluate(entries.get(i).getText());
        }
        values.put(resolveString(array.getAttribute("name")), items);
    }

    /**
     * True when the test attribute's value is not 0.
     */
    public boolean testIf(Element condition) {
        return evaluate(condition.getAttribute("test", "0")) != 0;
    }

    /**
     * Each attribute NAME="EXPR" of var becomes a variable holding the expression's value, read
     * with the variables of parent. A null var does nothing.
     */
    public void parseVar(Element var, VariableMap parent) {
        if (var == null || var.getAttributes() == null) {
            return;
        }
        for (ObjectMap.Entry<String, String> attr : var.getAttributes().entries()) {
            putFloat(attr.key, parent.evaluate(attr.value));
        }
    }

    public void setOwner(XmlMiniUiLayout owner) {
        this.owner = owner;
    }

    public void clear() {
        values.clear();
    }

    private float toFloat(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : 0;
    }

    private void skipSpaces() {
        while (pos < expr.length() && Character.isWhitespace(expr.charAt(pos))) {
            pos++;
        }
    }

    private boolean take(char c) {
        skipSpaces();
        if (pos < expr.length() && expr.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private float readSum() {
        float value = readProduct();
        while (true) {
            if (take('+')) {
                value += readProduct();
            } else if (take('-')) {
                value -= readProduct();
            } else {
                return value;
            }
        }
    }

    private float readProduct() {
        float value = readFactor();
        while (true) {
            if (take('*')) {
                value *= readFactor();
            } else if (take('/')) {
                value /= readFactor();
            } else {
                return value;
            }
        }
    }

    private float readFactor() {
        if (take('-')) {
            return -readFactor();
        }
        if (take('+')) {
            return readFactor();
        }
        if (take('(')) {
            float value = readSum();
            if (!take(')')) {
                throw new IllegalArgumentException(expr);
            }
            return value;
        }
        skipSpaces();
        int start = pos;
        if (pos < expr.length() && (Character.isDigit(expr.charAt(pos)) || expr.charAt(pos) == '.')) {
            while (pos < expr.length() && (Character.isDigit(expr.charAt(pos)) || expr.charAt(pos) == '.')) {
                pos++;
            }
            return Float.parseFloat(expr.substring(start, pos));
        }
        while (pos < expr.length() && (Character.isLetterOrDigit(expr.charAt(pos)) || expr.charAt(pos) == '_')) {
            pos++;
        }
        if (start == pos) {
            throw new IllegalArgumentException(expr);
        }
        Object value = values.get(expr.substring(start, pos));
        if (take('[')) {
            int i = (int) readSum();
            if (!take(']')) {
                throw new IllegalArgumentException(expr);
            }
            return value instanceof float[] && i >= 0 && i < ((float[]) value).length ? ((float[]) value)[i] : 0;
        }
        return toFloat(value);
    }
}
