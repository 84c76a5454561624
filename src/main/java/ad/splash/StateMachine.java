package ad.splash;

/**
 * Holds the current state of its owner.
 */
public interface StateMachine<E, S> {

    void setState(S state);

    boolean isIn(S state);
}
