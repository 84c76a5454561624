/*
 * Starts one headless libGDX application per JVM and installs a Mockito GL20 in Gdx.gl and
 * Gdx.gl20, guarded by a static flag under the class lock so later calls from other test classes
 * return at once. The mock returns handle 1 for new shaders and programs and writes 1 into the
 * status buffers queried, so compile and link checks pass.
 */
package ad.splash;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

/**
 * Test support: one headless libGDX application per JVM, with a GL20 mock that lets shaders,
 * SpriteBatch, Stage, Texture and BitmapFont be made.
 */
public final class Headless {
    private static boolean started;

    private Headless() {
    }

    public static synchronized void start() {
        if (started)
            return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate means the backend never calls render, so tests drive frames themselves.
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Any shader query, including compile status, reads 1 from index 0.
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        // Assigned after the application is built, replacing whatever GL the backend installed.
        Gdx.gl = Gdx.gl20 = gl;
        started = true;
    }
}
