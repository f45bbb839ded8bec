// Host runner: does the Android host's part for the start command. It starts the backend stand-in, runs the
// launcher in Robolectric, switches through the three tabs, prints each tab's texts and writes a PNG of each.

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
	private static final String[] TABS = {"home", "discover", "mine"};

	@Test
	public void run() throws Exception {
		System.out.println("backend stand-in at " + TestServer.start());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup tabBar = (ViewGroup) activity.findViewById(com.letv.autoapk.R.id.tab_bottom_lay);
		View root = activity.getWindow().getDecorView();
		for (int i = 0; i < TABS.length; i++) {
			tabBar.getChildAt(i).performClick();
			// On a device the main looper runs by itself, but Robolectric's paused looper runs
			// posted work only when idled. Each round sleeps 100 ms for background threads, then
			// advances the looper clock 100 ms, about 3 s per tab.
			for (int wait = 0; wait < 30; wait++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			List<String> texts = new ArrayList<String>();
			collectTexts(activity.findViewById(com.letv.autoapk.R.id.content), texts);
			System.out.println("== tab " + TABS[i] + ": " + texts);
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File file = new File("target/start-" + TABS[i] + ".png");
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("   screenshot " + file.getAbsolutePath());
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
