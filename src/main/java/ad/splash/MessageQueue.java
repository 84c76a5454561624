package ad.splash;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * Holds posted messages and hands each to its receiver once its delay has passed. Times are
 * seconds since the queue was created.
 */
public class MessageQueue {

    private final Array<Message> messages = new Array<Message>();
    private final long startTime = TimeUtils.nanoTime();
    private boolean enabled;

    private float now() {
        return (TimeUtils.nanoTime() - startTime) / 1000000000f;
    }

    /**
     * Turns the debug log of posted and delivered messages on or off.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void post(float delay, MessageHandler sender, MessageHandler receiver, int msgId, Object extra) {
        Message message = new Message();
        message.sender = sender;
        message.receiver = receiver;
        message.id = msgId;
        message.extra = extra;
        message.dueTime = now() + delay;
        messages.add(message);
        if (enabled) {
            System.err.println("MessageQueue post: " + msgId + " due " + message.dueTime);
        }
    }

    /**
     * Delivers every message whose due time has come, in the order they were posted.
     */
    public void process() {
        float time = now();
        for (int i = 0; i < messages.size; i++) {
            Message message = messages.get(i);
            if (message.dueTime <= time) {
                messages.removeIndex(i);
                i--;
                if (enabled) {
                    System.err.println("MessageQueue deliver: " + message.id);
                }
                message.receiver.handleMessage(message);
            }
        }
    }
}
