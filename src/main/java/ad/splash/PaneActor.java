package ad.splash;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;

/**
 * Pages side by side, one page width apart. A horizontal drag scrolls them; on release the pane
 * moves to the next or previous page when the drag went past a fifth of a page, and otherwise
 * back to the current one.
 */
public class PaneActor extends Group {

    private Array<ActorGroup> pages = new Array<ActorGroup>();
    private IndexListener indexListener;
    private boolean looping = false;
    /**
     * Part of the remaining distance to the page covered per 1/60 s.
     */
    private float speed = 0.2f;
    private int index = 0;
    private float scrollX = 0;
    private boolean dragging = false;

    /**
     * style is not used.
     */
    public PaneActor(Object style) {
        addListener(new InputListener() {
            private float startX;
            private float lastX;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer != 0) {
                    return false;
                }
                dragging = true;
                startX = event.getStageX();
                lastX = startX;
                return true;
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                scrollX -= event.getStageX() - lastX;
                lastX = event.getStageX();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                dragging = false;
                float moved = event.getStageX() - startX;
                float limit = getPageWidth() / 5f;
                if (moved < -limit) {
                    showPage(index + 1);
                } else if (moved > limit) {
                    showPage(index - 1);
                }
            }
        });
    }

    public void addPage(ActorGroup page) {
        pages.add(page);
        addActor(page);
    }

    public void setIndexListener(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * When looping, the page after the last is the first, and the page before the first is the
     * last.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    private float getPageWidth() {
        if (getWidth() > 0 || pages.size == 0) {
            return getWidth();
        }
        return pages.first().getWidth();
    }

    private void showPage(int idx) {
        if (pages.size == 0) {
            return;
        }
        if (looping) {
            idx = (idx % pages.size + pages.size) % pages.size;
        } else {
            idx = MathUtils.clamp(idx, 0, pages.size - 1);
        }
        if (idx != index) {
            index = idx;
            if (indexListener != null) {
                indexListener.onIndexChanged(idx);
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        float width = getPageWidth();
        if (!dragging) {
            float target = index * width;
            if (Math.abs(target - scrollX) < 0.5f) {
                scrollX = target;
            } else {
                scrollX += (target - scrollX) * Math.min(1f, speed * delta * 60f);
            }
        }
        for (int i = 0; i < pages.size; i++) {
            pages.get(i).setX(i * width - scrollX);
        }
    }
}
