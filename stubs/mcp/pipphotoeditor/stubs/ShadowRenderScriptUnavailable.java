// Host stand-in: a Robolectric shadow that makes RenderScript unavailable, as on a device without it.
package mcp.pipphotoeditor.stubs;

import android.content.Context;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RenderScript's native methods do nothing under Robolectric, so a blur through it would return
 * the picture unchanged. Throwing here, as a device without RenderScript does, makes Blurry blur
 * with its own Java code.
 */
@Implements(RenderScript.class)
public class ShadowRenderScriptUnavailable {
    @Implementation
    protected static RenderScript create(Context context) {
        // Always throws; the real create returns a context where RenderScript is supported.
        throw new RSRuntimeException("RenderScript is not available");
    }
}
