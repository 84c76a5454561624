package ad.splash;

/**
 * Another name for Actions, used by the screens.
 */
public class ActionWrapper extends Actions {
}
