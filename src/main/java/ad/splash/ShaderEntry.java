/*
 * Compiles a shader program from a vertex file and a fragment file and adds a name, which is null
 * until setName is called.
 */
package ad.splash;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

/**
 * A shader program that layouts find by name.
 */
public class ShaderEntry extends ShaderProgram {

    private String name;

    public ShaderEntry(FileHandle vertexShader, FileHandle fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
