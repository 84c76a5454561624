package ad.splash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Image button whose content image and text label are given as actors.
 */
public class ImageButtonBase extends ImageButton {

    private Actor content;

    public ImageButtonBase(ImageButtonStyle style) {
        super(style);
    }

    /**
     * Shows the image in the button's content cell, in place of the previous one.
     */
    public void setDrawable(Image image) {
        if (content == null) {
            getImageCell().setActor(image);
        } else {
            getCell(content).setActor(image);
        }
        content = image;
        setSize(getPrefWidth(), getPrefHeight());
    }

    /**
     * Moves the label into the button, in a cell after the content image.
     */
    public void setText(Label label) {
        add(label);
        setSize(getPrefWidth(), getPrefHeight());
    }
}
