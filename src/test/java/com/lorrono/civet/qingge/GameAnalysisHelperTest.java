/*
 * Checks GameAnalysisHelper through the Umeng stub, which writes each event as one "Umeng" log
 * line ending in " profile=<install uuid>" once a profile is signed in. Also covers online
 * parameters read from preferences, the forced update dialogs driven by a stored version code, and
 * channel and signature lookups from package data.
 */
package com.lorrono.civet.qingge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.os.Looper;

import game.nbengine.GameActivity;
import game.nbengine.GameActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameAnalysisHelperTest {
	private GameActivity activity;

	@Before
	public void start() {
		activity = GameActivityTest.start().get();
	}

	/**
	 * Lines come back in logging order, so after ShadowLog.clear their indexes follow the call
	 * order.
	 */
	private List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) {
			events.add(item.msg);
		}
		return events;
	}

	/**
	 * Launch must sign the profile in with GamePlatHelper's install UUID and start push for the
	 * app package, both carrying that profile suffix.
	 */
	@Test
	public void initSignsInWithInstallUuidAndStartsPush() {
		String profile = " profile=" + GamePlatHelper.getInstance().getMyUUID();
		List<String> events = events();
		assertTrue(events.toString(), events.contains("profile_sign_in" + profile));
		assertTrue(events.contains("push_app_start com.lorrono.civet.qingge" + profile));
	}

	/**
	 * A stored value comes back as is; a missing key gives "" rather than null.
	 */
	@Test
	public void onlineParamIsStoredValueOrEmpty() {
		activity.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit().putString("gift", "on").commit();
		assertEquals("on", GameAnalysisHelper.GetOnlineParam("gift"));
		assertEquals("", GameAnalysisHelper.GetOnlineParam("missing"));
	}

	/**
	 * Clicks a button on the update offer, then checks the follow-up dialog: it shows the expected
	 * message and cannot be cancelled, so its positive button is the only way out.
	 */
	private void clickUpdateDialog(int updateButton, int expectedMessage) {
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(updateButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(expectedMessage), shadowOf(quit).getMessage().toString());
		assertFalse(shadowOf(quit).isCancelable());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * With no "version_code" stored, no offer appears. After storing 2 the offer shows: declining
	 * gives update_must and finishes the activity, accepting gives update_loading.
	 */
	@Test
	public void updateCheckForcesQuit() {
		ShadowAlertDialog.reset();
		GameAnalysisHelper.OpenUpdateCheck();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		activity.getSharedPreferences("umeng_update", Context.MODE_PRIVATE).edit().putInt("version_code", 2).commit();
		GameAnalysisHelper.OpenUpdateCheck();
		clickUpdateDialog(DialogInterface.BUTTON_NEGATIVE, R.string.update_must);
		assertTrue(activity.isFinishing());

		GameAnalysisHelper.OpenUpdateCheck();
		clickUpdateDialog(DialogInterface.BUTTON_POSITIVE, R.string.update_loading);
	}

	/**
	 * One stub line per call, in order: amounts print as doubles (6 becomes 6.0), a repeated key
	 * in CalcuEvent keeps its last value (k=v1), CalcuEventValue sends an empty map plus the
	 * value, and OnPause ends a session named after the activity class.
	 */
	@Test
	public void eventsAreRecordedWithTheirValues() {
		ShadowLog.clear();
		GameAnalysisHelper.StartPass("L1");
		GameAnalysisHelper.FailPass("L1");
		GameAnalysisHelper.FinishPass("L2");
		GameAnalysisHelper.DiamondBuy(6, 60, 21);
		GameAnalysisHelper.ItemBuy(1, "sword", 2, 30, 21);
		GameAnalysisHelper.DiamondUse("shield", 1, 15);
		GameAnalysisHelper.DiamondBonus(5, 3);
		GameAnalysisHelper.SetPlayerLevel(7);
		GameAnalysisHelper.CalcuEvent("open");
		GameAnalysisHelper.CalcuEvent("shop", "tab", "gems");
		GameAnalysisHelper.CalcuEvent("same", "k", "v", "k", "v1");
		GameAnalysisHelper.CalcuEventValue("score", 120);
		GameAnalysisHelper.OnPause();
		String profile = " profile=" + GamePlatHelper.getInstance().getMyUUID();
		String[] expected = { "level_start L1", "level_fail L1", "level_finish L2",
				"pay money=6.0 coin=60.0 source=21", "pay money=1.0 item=sword number=2 price=30.0 source=21",
				"buy item=shield number=1 price=15.0", "bonus coin=5.0 trigger=3", "player_level 7",
				"event open", "event shop {tab=gems}", "event same {k=v1}", "event score {} value=120",
				"session_end GameActivity" };
		List<String> events = events();
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i] + profile, events.get(i));
		}
	}

	/**
	 * "qingge_yyb" gives last-four "_yyb"; a three-letter channel "yyb" gives "0000". The
	 * signature comes back as its hex form "0a1b", and no signatures give "XXXXXXXX".
	 */
	@Test
	public void channelAndSignature() {
		assertEquals("qingge_yyb", GameAnalysisHelper.GetChannelName());
		assertEquals("_yyb", GameAnalysisHelper.GetChannelLastFourID());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.putString("UMENG_CHANNEL", "yyb");
		assertEquals("0000", GameAnalysisHelper.GetChannelLastFourID());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("0a1b") };
		assertEquals("0a1b", GameAnalysisHelper.GetPackageSign());
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = null;
		assertEquals("XXXXXXXX", GameAnalysisHelper.GetPackageSign());
	}
}
