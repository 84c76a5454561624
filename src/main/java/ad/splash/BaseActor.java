/*
 * Holds the shared state of a poolable sprite actor: position, color, scale, loop flag, timing,
 * sound and message ids and a change listener. Subclasses implement draw and override advance;
 * reset returns a pooled object to its defaults, taking loop and delays from its AnimationData
 * source when one is set.
 */
package ad.splash;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;

/**
 * 游戏精灵演员，类似于一个序列帧动画
 */
abstract public class BaseActor implements Pool.Poolable {

    public  Actor hitbox;

    /**
     * 是否已经结束
     */
    private boolean finished;

    public ChangeListener target;
    public AnimationData source;


    /**
     * 缩放比例
     */
    protected float scale = 1;

    public int frame = 0;
    private boolean loop = false;
    /**
     * Cutoff for looping actors: AnimatedActor reports completion once its accumulated frame time
     * exceeds this.
     */
    protected float timeout = 9999.0F;
    private boolean paused = false;
    /**
     * 经过的时间
     */
    private float elapsed = 0;
    public int soundId = -1;
    private int defaultSoundId = -1;
    public int messageId = -1;
    public float messageDelay = 0;
    public float delay = 0;
    public boolean active = false;
    protected float posX;
    protected float posY;
    public Pool pool;

    public float getPosX() {
        return posX;
    }


    public int getFrame() {
        return frame;
    }

    public Color getColor(){
        return color;
    }

    public ChangeListener getTarget() {
        return target;
    }



    /**
     * Color, scale, position, source and pool are kept across a reset; soundId returns to the last
     * value given to setSoundId.
     */
    @Override
    public void reset() {
        if(source != null) {
            loop = source.loop;
            delay = source.delay;
            messageDelay = source.messageDelay;
        } else {
            loop = false;
            delay = 0;
            messageDelay = 0;
        }
        active = false;
        paused = false;
        soundId = defaultSoundId;
        frame = 0;
        // The hitbox and listeners are dropped so a reused actor carries no references from its
        // previous use.
        hitbox = null;
        finished = false;
        target= null;
        timeout = 9999.0F;
        messageReceiver = null;
    }

    public void setAlpha(float alpha) {
        return;
    }


    public MessageHandler messageReceiver;
    protected Color color;

    public void setPos(float x, float y) {
        posX = x;
        posY = y;
    }

    /**
     * Also records the value as the default, so reset restores it rather than -1.
     */
    public void setSoundId(int soundId) {
        this.soundId = soundId;
        defaultSoundId = soundId;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public abstract void draw(Batch batch);

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public boolean isLoop() {
        return loop;
    }

    /**
     * The base version only reports the finished flag and ignores deltaTime.
     */
    public boolean advance(float deltaTime) {
        return finished;
    }

    public float getPosY() {
        return posY;
    }

    public Color getCurrentColor() {
        return color;
    }

    public void setScale(float scale) {this.scale = scale;}

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {return finished;}

    public float getScale() {return scale;}

    public void setElapsed(float elapsed) {this.elapsed = elapsed;}

    public float getElapsed() {return elapsed;}

}
