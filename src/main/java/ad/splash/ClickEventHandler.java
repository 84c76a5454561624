/*
 * Routes a UI click to a listener method found by reflection. The constructor keeps the first
 * public method whose name equals the event name. Each accepted click plays an optional sound and
 * then invokes that method with the InputEvent. Clicks are dropped while the owning layout is
 * paused or hidden.
 */
package ad.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Method;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import com.my.ui.core.tool.ui.StageScreen;

public class ClickEventHandler extends TouchListener {

    /**
     * A negative sound passed to the constructor keeps this default. Only a sound of 0 or more
     * plays.
     */
    public static int defaultSound = -1;

    private int sound = defaultSound;
    private String eventName;
    private LayoutListener target;
    private StageScreen screen;
    private XmlMiniUiLayout layout;
    private Method method;

    public ClickEventHandler(String eventName, LayoutListener listener, int sound, StageScreen screen, XmlMiniUiLayout parent) {
        super();
        this.eventName = eventName;
        this.target = listener;
        this.screen = screen;
        this.layout = parent;

        if (sound >= 0) {
            this.sound = sound;
        }

        // Looks up the listener method named like the event.
        Method[] methods = ClassReflection.getMethods(listener.getClass());
        // Only the name is compared, so parameter types play no part in the match. With no match,
        // method stays null and clicks do nothing.
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(this.eventName)) {
                this.method = methods[i];
                break;
            }
        }
    }

    private void fireEvent(InputEvent event) {

        if (target != null) {

            if (layout.getState() == XmlMiniUiLayout.VisibilityState.PAUSE || layout.getState() == XmlMiniUiLayout.VisibilityState.HIDE) {
                if (GameSettings.debugMode) Gdx.app.log("XmlClickEvent", "not foucus!");
                return;
            }

            if (method != null) {
                try {

                    // The sound plays before the method is invoked. A ReflectionException, such as
                    // one from a method that does not take a single InputEvent, is only printed.
                    if (Globals.StageHandles.sounds != null && this.sound >= 0) {
                        Globals.StageHandles.sounds.playSound(this.sound);
                    }

                    method.invoke(target, event);
                } catch (ReflectionException e) {
                    System.err.println(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onClick(InputEvent event, float x, float y) {

        // A disabled ImageButtonBase swallows the click; any other actor type always reaches
        // fireEvent.
        if (event.getListenerActor() instanceof ImageButtonBase) {

            if (!((ImageButtonBase)event.getListenerActor()).isDisabled()) {
                fireEvent(event);
            }

        } else {
           fireEvent(event);
        }
    }
}
