/*
 * Checks the main screen's star labels and star picking through AlignmentStars, plus the angle
 * math of calculateCurPos, all without a network. A pick is followed from the button's activity
 * request, through a list click in the picker, to the result handed back, then to the stored
 * setting and a restarted activity. angles() stores the resolution and reference settings before
 * building each activity, so that activity computes with them. It then sets the encoder counts
 * directly.
 */
package com.zalnoza.nexusconfig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class NexusConfigTest {

	static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id)
	{
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void mainScreenShowsTheDefaultAlignmentStars()
	{
		NexusConfig app = Robolectric.buildActivity(NexusConfig.class).setup().get();
		// With no ALIGN_star settings stored, the defaults are Acamar and Algieba.
		assertEquals("Star I: Acamar : \u03B8, Eri", text(app, R.id.textStarI));
		assertEquals("Star II: Algieba : \u03B3, Leo", text(app, R.id.TextStarII));
	}

	@Test
	public void pickedStarIsShownStoredAndKeptAfterRestart()
	{
		NexusConfig app = Robolectric.buildActivity(NexusConfig.class).setup().get();
		app.findViewById(R.id.btnAIIselect).performClick();
		IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
		// Request codes tell the two buttons apart: 11 for star II, 10 for star I.
		assertEquals(11, pick.requestCode);

		AlignmentStars picker = Robolectric.buildActivity(AlignmentStars.class, pick.intent).setup().get();
		ListView list = picker.getListView();
		assertEquals(91, list.getCount());
		// Row 82 is Sirius, and the list position is also what gets stored, as the string "82".
		View row = list.getAdapter().getView(82, null, list);
		assertEquals("Sirius", text(row, R.id.listStar));
		assertEquals(" : \u03B1, CMa", text(row, R.id.listInfo));
		shadowOf(list).performItemClick(82);
		// Robolectric does not pass results between separately built activities, so the picker's
		// result code and intent are handed back to the main activity by hand.
		shadowOf(app).receiveResult(pick.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());

		assertEquals("Star II: Sirius : \u03B1, CMa", text(app, R.id.TextStarII));
		assertEquals("82", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getString("ALIGN_star_II", null));
		// A new activity reads ALIGN_star_II back, which shows that the pick survives a restart.
		NexusConfig restarted = Robolectric.buildActivity(NexusConfig.class).setup().get();
		assertEquals("Star II: Sirius : \u03B1, CMa", text(restarted, R.id.TextStarII));
	}

	@Test
	public void cancelledPickKeepsTheStar()
	{
		NexusConfig app = Robolectric.buildActivity(NexusConfig.class).setup().get();
		app.findViewById(R.id.btnAIselect).performClick();
		IntentForResult pick = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(10, pick.requestCode);
		// A cancelled pick has no result intent, and the label must stay unchanged.
		shadowOf(app).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Star I: Acamar : \u03B8, Eri", text(app, R.id.textStarI));
	}

	/** Azimuth and altitude angles for the given settings and encoder counts. */
	static double[] angles(String azRes, String altRes, String initialAlt, int az, int alt)
	{
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("AZ_enc_res", azRes).putString("ALT_enc_res", altRes)
				.putString("initial_alt", initialAlt).commit();
		NexusConfig app = Robolectric.buildActivity(NexusConfig.class).setup().get();
		// Setting the fields directly skips the network; calculateCurPos turns these counts into
		// m_dAzAngle and m_dAltAngle.
		app.iAzEncoderPos = az;
		app.iAltEncoderPos = alt;
		app.calculateCurPos();
		return new double[] { app.m_dAzAngle, app.m_dAltAngle };
	}

	@Test
	public void reversedAxesCountBackwards()
	{
		// 2500 of 10000 counts is a quarter turn, 90°; a negative resolution gives 360 − 90 =
		// 270°; 1000 counts give 36°, and −36° on a reversed axis.
		assertEquals(90.0, angles("10000", "10000", "0", 2500, 0)[0], 1e-9);
		assertEquals(270.0, angles("-10000", "10000", "0", 2500, 0)[0], 1e-9);
		assertEquals(36.0, angles("10000", "10000", "0", 0, 1000)[1], 1e-9);
		assertEquals(-36.0, angles("10000", "-10000", "0", 0, 1000)[1], 1e-9);
	}

	@Test
	public void altitudeReferenceSetsWhereCountZeroPoints()
	{
		// initial_alt is the altitude at count zero: 90 + (−1000 × 0.036) = 54, and a reversed
		// axis gives the same from +1000.
		assertEquals(90.0, angles("10000", "10000", "90", 0, 0)[1], 1e-9);
		assertEquals(54.0, angles("10000", "10000", "90", 0, -1000)[1], 1e-9);
		assertEquals(54.0, angles("10000", "-10000", "90", 0, 1000)[1], 1e-9);
		assertEquals(0.0, angles("10000", "10000", "0", 0, 0)[1], 1e-9);
		// wraps into [-180, 180)
		assertEquals(-162.0, angles("10000", "10000", "90", 0, 3000)[1], 1e-9);
	}
}
