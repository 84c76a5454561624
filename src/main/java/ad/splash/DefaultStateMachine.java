package ad.splash;

/**
 * Starts in the initial state without entering it. setState always leaves the current state and
 * enters the new one, even when they are the same.
 */
public class DefaultStateMachine<E, S extends ScreenState<E>> implements StateMachine<E, S> {

    private final E owner;
    private S current;

    public DefaultStateMachine(E owner, S initial) {
        this.owner = owner;
        this.current = initial;
    }

    @Override
    public void setState(S state) {
        current.exit(owner);
        current = state;
        current.enter(owner);
    }

    @Override
    public boolean isIn(S state) {
        return current == state;
    }
}
