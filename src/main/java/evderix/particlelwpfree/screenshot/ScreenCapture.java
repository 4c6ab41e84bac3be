/*
 * Captures the current frame as a PNG file. It reads the framebuffer into an RGBA pixmap and
 * reverses the row order. It then draws "overlay.PNG" onto the pixmap, encodes it with PngEncoder
 * and writes the bytes to the given file. The method returns false when encoding fails or a
 * com.badlogic.gdx.utils.e is caught during the write. It rethrows an IOException from the write
 * as that exception type.
 */
package evderix.particlelwpfree.screenshot;

import com.badlogic.gdx.g;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.graphics.m;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class ScreenCapture
{
	public static boolean saveScreenshot( com.badlogic.gdx.c.a file )
	{
		final int width = g.b.e();
		final int height = g.b.f();
		// With alignment 1 the rows come back tightly packed, which matches the row stride of
		// width·4 used below.
		g.f.glPixelStorei(g.f.GL_PACK_ALIGNMENT, 1);

		final k pixmap = new k(width, height, m.RGBA8888);
		final ByteBuffer bytebuffer = pixmap.h();
		g.f.glReadPixels(0, 0, width, height, g.f.GL_RGBA, g.f.GL_UNSIGNED_BYTE, bytebuffer);

		final byte[] arrayOfBytes = new byte[width * height * 4];
		
		// flip the rows vertically
		int step = width * 4;
        for (int i = 0; i < height; i++) 
        {
            // Output row i is copied from source row height−i−1. Example: with height 3, output
            // row 0 takes source row 2.
            bytebuffer.position((height - i - 1) * step);
            bytebuffer.get(arrayOfBytes, i * step, step);
        }

		// clear resets the position to 0, so put overwrites the buffer from its start with the
		// reordered rows.
		bytebuffer.clear();
		bytebuffer.put(arrayOfBytes);

		// Overlay
		final com.badlogic.gdx.c.a overlayfile = g.e.b("overlay.PNG");
		final k overlay =  new k(overlayfile);
		pixmap.a(overlay, pixmap.d()-overlay.d(), overlay.c(), overlay.d());
		overlay.b();
		
		byte[] encoded = null;
		try {
			encoded = PngEncoder.encode(pixmap);
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		} finally {
			// This runs on both the success and the failure path of encoding.
			pixmap.b();
		}

		OutputStream outputstream = null;
		try {
			file.a().j();
			outputstream = file.i();
			outputstream.write(encoded);
			return true;
		} catch (com.badlogic.gdx.utils.e e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			// Unlike a caught com.badlogic.gdx.utils.e, which returns false, an IOException is
			// rethrown as that unchecked type with the file in the message.
			throw new com.badlogic.gdx.utils.e("Error writing file: " + file);
		} finally {
			// Errors from close are swallowed, so the result decided above still stands.
			if (outputstream != null)
		        try {
		            outputstream.close();
		        } catch (java.io.IOException e) {
		        } catch (NullPointerException e) {
		        }
		}
	}
}
