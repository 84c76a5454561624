/*
 * Pairs a numeric id and a name with a scene2d actor. All three are set once in the constructor
 * and only read afterwards.
 */
package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActionEntry {

    private int id;
    private Actor target;
    private String name;

    public ActionEntry(int id, String name, Actor target) {
        this.id = id;
        this.target = target;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Actor getTarget() {
        return target;
    }
}
