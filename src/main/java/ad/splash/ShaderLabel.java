/*
 * Label that can draw with a custom shader. draw switches the batch to that shader, draws the
 * text, and then sets the batch shader back to null.
 */
package ad.splash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class ShaderLabel extends Label {

    private Object data;
    private ShaderProgram shader;
    private int lineLimit;

    public ShaderLabel(CharSequence text, Label.LabelStyle style) {
        super(text, style);
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        if (this.shader != null) {
            batch.setShader(this.shader);
        }

        super.draw(batch, parentAlpha);

        if (this.shader != null) {
            // setShader(null) restores the batch's default shader, not whatever shader was active
            // before. A custom shader set by a parent is therefore gone after this label draws.
            batch.setShader(null);
        }
    }

    public void setShader(ShaderProgram shader) {
        this.shader = shader;
    }

    public void setLineLimit(int lineLimit) {
        this.lineLimit = lineLimit;
    }
}
