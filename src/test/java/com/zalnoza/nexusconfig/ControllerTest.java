/*
 * Starts NexusDsc as a separate JVM on a free loopback port, with its encoders at 2500 and -1000,
 * and points the app's address and port settings at it. The tests then click the main screen's
 * buttons and check two things: the text on screen and the commands the process printed. A daemon
 * thread copies each output line into commands, so next() can take them in order. Results from the
 * network task only reach the screen when waitUntil runs the main looper. Each test gets a fresh
 * process and activity, and its network task is cancelled and the process killed afterwards.
 */
package com.zalnoza.nexusconfig;

import static java.util.concurrent.TimeUnit.NANOSECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

/** Drives the main screen against the controller stand-in, stubs/NexusDsc.java. */
@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
	Process dsc;
	/** The commands the stand-in received, in order. */
	BlockingQueue<String> commands = new LinkedBlockingQueue<>();
	NexusConfig app;

	@Before
	public void startController() throws Exception
	{
		// The probe socket is closed before the child binds this port, so the port is only very
		// likely still free.
		int port = freePort();
		// Uses the java launcher's single-file source mode. The arguments are the port and then
		// the starting AZ and ALT counts. stderr is merged into stdout so launch errors appear
		// where the test reads.
		dsc = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/NexusDsc.java",
				"" + port, "2500", "-1000").redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(dsc.getInputStream()));
		// Reading the banner blocks until the server socket is bound, because NexusDsc prints it
		// only after binding, so Connect never races the listener.
		assertEquals("NexusDsc listening on 127.0.0.1:" + port, out.readLine());
		// After the banner every line is a received command or an error message; as a daemon
		// thread, the reader never keeps the test JVM alive.
		Thread reader = new Thread(() -> out.lines().forEach(commands::add));
		reader.setDaemon(true);
		reader.start();
		// The app reads these at Connect, so they only need to be stored before the first click.
		setting("IP_address", "127.0.0.1");
		setting("TCP_port", "" + port);
		app = Robolectric.buildActivity(NexusConfig.class).setup().get();
	}

	@After
	public void stopController()
	{
		// Cancelled before the process is killed so the app stops polling a socket that is about
		// to close.
		app.networktask.cancel(true);
		dsc.destroy();
	}

	static int freePort() throws Exception
	{
		// Port 0 makes the OS pick a free ephemeral port, and try-with-resources releases it for
		// the caller to reuse.
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}

	static void setting(String key, String value)
	{
		// commit() writes synchronously, unlike apply(), so the value is stored before the next
		// line builds or connects anything.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(key, value).commit();
	}

	String text(int id)
	{
		return ((TextView) app.findViewById(id)).getText().toString().trim();
	}

	void click(int id)
	{
		app.findViewById(id).performClick();
	}

	/**
	 * Runs the main looper, where the network task's results reach the screen, until done or 10 s
	 * pass.
	 */
	static void waitUntil(BooleanSupplier done) throws InterruptedException
	{
		// 200 rounds of 50 ms give the 10 s limit. A timeout returns silently, so callers assert
		// afterwards and fail showing the last text seen.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
		{
			// idle() runs whatever the task's thread has posted to the main looper so far; the
			// sleep gives that thread time to talk to the process.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	void waitFor(int id, String expected) throws InterruptedException
	{
		waitUntil(() -> text(id).equals(expected));
		assertEquals(expected, text(id));
	}

	/** The next command the stand-in received, skipping the Q polls. */
	String next() throws InterruptedException
	{
		// One deadline for all polls, so a steady stream of Q polls cannot stretch the wait past
		// 10 s; on timeout poll gives null, which ends the loop and makes the caller's
		// assertEquals fail.
		long end = System.nanoTime() + SECONDS.toNanos(10);
		String cmd;
		do
			cmd = commands.poll(end - System.nanoTime(), NANOSECONDS);
		while ("Q".equals(cmd));
		return cmd;
	}

	void connect() throws InterruptedException
	{
		click(R.id.btnConnect);
		// The label changes on the click itself, before the network task reports anything.
		assertEquals("Stop", text(R.id.btnConnect));
		waitFor(R.id.textStatus, "CONNECTED");
		// 2500 is the AZ count the process started with, so seeing it proves a Q poll was
		// answered.
		waitFor(R.id.txtAZcount, "+2500");
	}

	@Test
	public void connectShowsThePolledPositionAndDisconnects() throws Exception
	{
		connect();
		// 2500 × 360 / 10000 = 90° and 90 + (−1000 × 360 / 10000) = 54°, as a resolution of 10000
		// and an altitude reference of 90 give.
		assertEquals("-1000", text(R.id.txtALTcount));
		assertEquals("+90.00\u00b0", text(R.id.txtAZdeg));
		assertEquals("+54.00\u00b0", text(R.id.txtALTdeg));

		// The process reads "AZ ALT" lines from stdin as if the telescope were pushed: 7500 counts
		// give 270°, and −2500 gives 90 − 90 = 0°.
		dsc.getOutputStream().write("7500 -2500\n".getBytes());
		dsc.getOutputStream().flush();
		waitFor(R.id.txtAZcount, "+7500");
		assertEquals("+270.00\u00b0", text(R.id.txtAZdeg));
		waitFor(R.id.txtALTdeg, "+0.00\u00b0");

		// The same button now stops the connection.
		click(R.id.btnConnect);
		waitFor(R.id.textStatus, "DISCONNECTED");
		assertEquals("Connect", text(R.id.btnConnect));
	}

	@Test
	public void connectWithNothingListeningIsAConnectionError() throws Exception
	{
		// A port that was just released has nothing listening, so the connect attempt is refused.
		setting("TCP_port", "" + freePort());
		click(R.id.btnConnect);
		waitFor(R.id.textStatus, "There was a connection error.");
		assertEquals("Connect", text(R.id.btnConnect));
	}

	@Test
	public void initResetsTheControllerThenPollsAgain() throws Exception
	{
		// Before connecting, Init sends nothing and keeps its label.
		click(R.id.btnInit);
		assertEquals("Init", text(R.id.btnInit));

		connect();
		click(R.id.btnInit);
		// Init sends the resolutions, then zeroes both counts, then the altitude reference, in
		// this order; the zeroed counts then show as +0.
		assertEquals("R10000 10000", next());
		assertEquals("I0 0", next());
		assertEquals("T90", next());
		waitFor(R.id.txtAZcount, "+0");
		assertEquals("+0", text(R.id.txtALTcount));
		assertEquals("Init done", text(R.id.btnInit));
	}

	@Test
	public void alignOnBothStarsShowsTheAlignmentError() throws Exception
	{
		connect();
		click(R.id.btnAlignI);
		assertEquals("A0 44.565195 -40.304735", next());
		// the poll after A0 shows its reply was taken as star I's
		assertEquals("Q", commands.poll(10, SECONDS));
		click(R.id.btnAlignII);
		assertEquals("A1 154.992228 19.841924", next());
		// The telescope was not moved between the two alignments, so the error is the whole sky
		// separation of the two stars; the pattern accepts any value with two decimals.
		assertEquals("E", next());
		String error = "ALIGNMENT ERROR:\\d+\\.\\d\\d";
		waitUntil(() -> text(R.id.textStatus).matches(error));
		assertTrue(text(R.id.textStatus), text(R.id.textStatus).matches(error));
		assertEquals("Align II done", text(R.id.btnAlignII));
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void alignSendsGienahCorviWithDecimalPointsInACommaLocale() throws Exception
	{
		// Index 48 in the star list; in a German locale, locale-sensitive formatting would write
		// 183,951545, so the expected command pins dot decimals.
		setting("ALIGN_star_I", "48");
		// Rebuilt so that the new star setting is read when the activity is created; the activity
		// from startController was made before it was stored.
		app = Robolectric.buildActivity(NexusConfig.class).setup().get();
		connect();
		click(R.id.btnAlignI);
		assertEquals("A0 183.951545 -17.541931", next());
	}

	@Test
	public void settingChangedOnTheSettingsScreenIsUsedOnTheNextConnect() throws Exception
	{
		// Opens the settings through the options menu as a user would; getNextStartedActivity
		// returns the intent that the menu handler started.
		Menu menu = new RoboMenu(app);
		app.onCreateOptionsMenu(menu);
		app.onOptionsItemSelected(menu.findItem(R.id.menu_settings));
		Intent intent = shadowOf(app).getNextStartedActivity();
		NexusSettings settings = Robolectric.buildActivity(NexusSettings.class, intent).setup().get();
		// 5 is the number of entries in R.xml.preferences; setText on the preference stores the
		// value in the default shared preferences.
		assertEquals(5, settings.getPreferenceScreen().getPreferenceCount());
		((EditTextPreference) settings.findPreference("AZ_enc_res")).setText("-10000");

		connect();
		// With a resolution of −10000 the axis counts backwards: 2500 counts give 360 − 90 = 270°.
		assertEquals("+270.00\u00b0", text(R.id.txtAZdeg));
	}
}
