/*
 * Lists the layouts DigitDisplay.draw switches on. parse recognises only CENTER, LEFT, V_SHOW and
 * V_SHOW_CENTER, and any other name maps to LEFT.
 */
package ad.splash;

public enum Alignment {
	LEFT,
	LEFT_RIGHT,
	CENTER,
	CENTER_SCALE,
	TOP_BOTTOM,
	V_SHOW,
	V_SHOW_CENTER,
	V_SHOW_LEFT,
	V_SHOW_LEFT_RIGHT;
	
	public static Alignment parse(String name) {
		if (StringUtils.contentEquals(name, "CENTER"))
			return CENTER;
		else if (StringUtils.contentEquals(name, "LEFT"))
			return LEFT;
		else if (StringUtils.contentEquals(name, "V_SHOW"))
			return V_SHOW;
		else if (StringUtils.contentEquals(name, "V_SHOW_CENTER"))
			return V_SHOW_CENTER;
		else
			// default
			return LEFT;
	}
}
