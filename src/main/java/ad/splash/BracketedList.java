/*
 * A list whose text form is its items joined by commas inside square brackets, with each non-null
 * item rendered by ValueFormatter and each null item written as null.
 */
package ad.splash;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BracketedList extends ArrayList implements List, Stringable {


    /**
     * A null list gives null without brackets, and an empty list gives "[]"; the isFirst flag puts
     * a comma before every item except the first, with no spaces.
     */
    public static String formatList(List list_) {
        String r;

        if (list_ == null) {
            r = "null";
        } else {
            boolean isFirst = true;
            StringBuffer rStringBuff = new StringBuffer();
            Iterator i = list_.iterator();

            rStringBuff.append('[');

            while (i.hasNext()) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    rStringBuff.append(',');
                }

                Object item = i.next();
                if (null == item) {
                    rStringBuff.append("null");
                } else {
                    rStringBuff.append(ValueFormatter.format(item));
                }
            }
            rStringBuff.append(']');
            r = rStringBuff.toString();
        }

        return r;
    }

    @Override
    public String toText() {
        return formatList(this);
    }

    @Override
    public String toString() {
        return toText();
    }
}
