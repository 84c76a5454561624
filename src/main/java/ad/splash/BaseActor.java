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
    private boolean visible = false;
    protected float timeout = 9999.0F;
    private boolean paused = false;
    /**
     * 经过的时间
     */
    private float elapsed = 0;
    public int zOrder = -1;
    private int defaultZOrder = -1;
    public int groupId = -1;
    public float velocityX = 0;
    public float velocityY = 0;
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

    public Color getLayout(){
        return layout;
    }

    public ChangeListener getTarget() {
        return target;
    }



    @Override
    public void reset() {
        if(source != null) {
            visible = source.loop;
            velocityY = source.delay;
            velocityX = source.messageDelay;
        } else {
            visible = false;
            velocityY = 0;
            velocityX = 0;
        }
        active = false;
        paused = false;
        zOrder = defaultZOrder;
        frame = 0;
        hitbox = null;
        finished = false;
        target= null;
        timeout = 9999.0F;
        sprite = null;
    }

    public void tick(float elapsed) {
        return;
    }


    public MessageHandler sprite;
    protected Color layout;

    public void setPos(float x, float y) {
        posX = x;
        posY = y;
    }

    public void setSoundId(int zOrder) {
        this.zOrder = zOrder;
        defaultZOrder = zOrder;
    }

    public void setLayout(Color layout) {
        this.layout = layout;
    }

    public abstract void draw(Batch batch);

    public void setLoop(boolean b) {
        visible = b;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean advance(float deltaTime) {
        return finished;
    }

    public float getPosY() {
        return posY;
    }

    public Color getCurrentLayout() {
        return layout;
    }

    public void setScale(float scaled) {this.scale = scaled;}

    public void setFinished(boolean b) {
        finished = b;
    }

    public boolean isFinished() {return finished;}

    public float getScale() {return scale;}

    public void setElapsed(float elapsed) {this.elapsed = elapsed;}

    public float getElapsed() {return elapsed;}

}
