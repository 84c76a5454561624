/*
 * Base for named attachments: the constructor rejects a null name, which is then fixed and used as
 * the string form.
 */
package ad.splash;

public abstract class Attachment {
    public Attachment(String name) {
        if (name == null) throw new IllegalArgumentException("name cannot be null.");
        this.name = name;
    }

    final String name;

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
