package ad.splash;

/**
 * One state of a StateMachine, told when its owner enters and leaves it.
 */
public interface ScreenState<E> {

    void enter(E owner);

    boolean handle(E owner, StateMessage message);

    void exit(E owner);
}
