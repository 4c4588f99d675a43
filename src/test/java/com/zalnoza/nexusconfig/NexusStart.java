/*
 * Builds NexusConfig through its lifecycle under Robolectric's native graphics, draws the whole
 * window into a bitmap and saves it as a PNG, so the layout can be seen without a device.
 */
package com.zalnoza.nexusconfig;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: Robolectric plays the host, builds NexusConfig through its lifecycle and
 * writes what its window shows to target/screen.png. Run: mvn -q test -Dtest=NexusStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class NexusStart {

	@Test
	public void start() throws Exception
	{
		NexusConfig app = Robolectric.buildActivity(NexusConfig.class).setup().get();
		View window = app.getWindow().getDecorView();
		// The decor view has its size only after setup() has laid it out; ARGB_8888 keeps full
		// colour and alpha.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			// PNG is lossless, so the quality argument of 100 has no effect.
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("NexusConfig's screen: " + png.getAbsolutePath());
	}
}
