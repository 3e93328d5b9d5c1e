/*
 * Checks UnityPlayerActivity under Robolectric: the settings setParam sends the game, how Pay
 * routes to billing by carrier, switches and a start-time wait, the Back-key exit dialog, and what
 * the activity forwards to the Unity player. Each test starts the activity on a chosen SIM with
 * StartTest.start, clears ShadowLog, acts, then reads log lines back: GameSystem messages are what
 * the game heard, and pay_LC lines are billing calls. The ServiceControler switches and
 * UnityPlayerActivity.prelongTim are statics shared between tests, so switchesOff zeroes the
 * switches before each one.
 */
package com.dordaro.PotatoCavalier;

import static com.dordaro.PotatoCavalier.StartTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.JiFei.ServiceControler;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobsTest{
	/**
	 * Indexed by carrier type: TelephoneUtils maps "" to 0, 46000 to 1, 46001 to 2 and 46003 to 3,
	 * so starting on SIMS[t] gives simType t.
	 */
	static final String[] SIMS = {"", "46000", "46001", "46003"};

	@Before
	public void switchesOff(){
		ServiceControler.buySwitch = ServiceControler.payGateSwitch = ServiceControler.payBypassSwitch = 0;
		ServiceControler.dropSwitch = ServiceControler.dropSwitchB = 0;
	}

	static List<String> game(){
		return logged(UnityPlayer.TAG, "UnitySendMessage GameSystem ");
	}

	static List<String> billing(){
		// Each entry is "payCode goodName", as SDKControler.pay_LC logs it.
		return logged("SDKControler", "pay_LC ");
	}

	static List<String> setParam(){
		ShadowLog.clear();
		UnityPlayerActivity.setParam();
		return game();
	}

	static List<String> price(boolean dim){
		// For example, price(true) is opacity 160, big gift button true, text type 1 and button
		// type 3, while price(false) is 255, false, 1 and 1.
		return Arrays.asList("setPriceOpacity " + (dim ? 160 : 255), "SetGiftBtnBig " + dim, "setPriceTextType 1", "SetButtonType " + (dim ? 3 : 1));
	}

	/** Package 3 alone keeps the second gift pack and the quit pack off. */
	static List<String> packageSettings(int pack){
		// For example, packageSettings(2) has setOpenTwiceLibao true and setQuitPackage true, and
		// the reward, key and gift lines never vary.
		return Arrays.asList("SetPackage " + pack, "setReward false", "setKey false",
				"setOpenTwiceLibao " + (pack != 3), "setWinGift 1/2", "setFailGift 10006/10004", "setQuitPackage " + (pack != 3));
	}

	/** Pays item 1 on the given SIM; true when billing was reached at once, without the wait. */
	static boolean paidAtOnce(UnityPlayerActivity activity, String operator){
		// The SIM is set again for each pay, and one activity is expected to route differently by
		// carrier without a restart.
		sim(operator);
		ShadowLog.clear();
		activity.Pay(1);
		// pay_LC logs synchronously, so an empty list means Pay deferred the billing call.
		return !billing().isEmpty();
	}

	@Test
	public void setParamSendsTheSettingsInOrder(){
		start("46000");
		List<String> sent = setParam();
		assertEquals(Arrays.asList("setShowPrice true", "setOperators 1", "setAboutString 游戏名称:土豆侠功夫乐跑\r\n\r\n客服电话:4000000000",
				"setShowMoreGames false"), sent.subList(0, 4));
		assertEquals(price(true), sent.subList(4, 8));
		assertEquals(packageSettings(3), sent.subList(8, 15));
		assertEquals(15, sent.size());
		assertFalse(UnityPlayerActivity.setlib);
	}

	@Test
	public void setParamFollowsTheSimAndTheSwitches(){
		for(int type = 3; type >= 0; type--){
			start(SIMS[type]);
			assertEquals("setOperators " + (type < 2 ? 1 : 2), setParam().get(1));
		}
		// Even buySwitch values dim the price, so 2 gives price(true) with opacity 160, and odd
		// ones give 255.
		for(int buy = 0; buy <= 3; buy++){
			ServiceControler.buySwitch = buy;
			assertEquals("buySwitch " + buy, price(buy % 2 == 0), setParam().subList(4, 8));
		}
		// Rows are dropSwitch, dropSwitchB, expected package: both off gives 3, B at 1 alone gives
		// 2, and dropSwitch 1 or B at 2 gives 1.
		int[][] cases = {{0, 0, 3}, {0, 1, 2}, {1, 0, 1}, {1, 1, 1}, {0, 2, 1}};
		for(int[] c : cases){
			ServiceControler.dropSwitch = c[0];
			ServiceControler.dropSwitchB = c[1];
			assertEquals(c[0] + "/" + c[1], packageSettings(c[2]), setParam().subList(8, 15));
		}
	}

	@Test
	public void payReachesBillingWithEachItemsCodeAndNameAndTheGameHearsUnpaid(){
		// No SIM is carrier 0, which reaches billing at once, so every item is billed without
		// waiting.
		UnityPlayerActivity activity = start("").get();
		for(int id = 1; id <= 15; id++){
			ShadowLog.clear();
			activity.Pay(id);
			// Pay codes are zero-padded three-digit ids, so 7 becomes "007".
			String code = String.format("%03d", id);
			assertNotNull(code, UnityPlayerActivity.goodNames.get(code));
			assertEquals(Arrays.asList(code + " " + UnityPlayerActivity.goodNames.get(code)), billing());
			// Unpaid, because SDKControler.pay_LC answers every pay with PayFailure.
			assertEquals(Arrays.asList("OnPayFinish 0"), game());
		}
	}

	@Test
	public void billingCallbacksTellTheGamePaidOrNot(){
		start("");
		ShadowLog.clear();
		UnityPlayerActivity.PaySuccess();
		UnityPlayerActivity.PayFailure();
		assertEquals(Arrays.asList("OnPayFinish 1", "OnPayFinish 0"), game());
	}

	@Test
	public void payRoutesByCarrierAndSwitches(){
		UnityPlayerActivity activity = start("").get();
		// A start time of now puts every pay inside the wait, so below only the SIM and the
		// switches decide.
		UnityPlayerActivity.prelongTim = new java.util.Date().getTime();
		// sim, buySwitch, payGateSwitch, payBypassSwitch, paid at once
		int[][] cases = {{1, 1, 1, 0, 1}, {1, 1, 2, 2, 1}, {1, 0, 1, 0, 0}, {1, 1, 0, 0, 0}, {1, 1, 1, 1, 0},
				{2, 1, 0, 1, 0}, {2, 0, 1, 1, 0}, {2, 0, 0, 0, 0}, {2, 0, 0, 1, 1}, {2, 2, 2, 2, 1}, {3, 0, 0, 0, 1}, {0, 0, 0, 0, 1}};
		// For example, {2, 0, 0, 1, 1} means China Unicom with only payBypassSwitch on reaches
		// billing at once.
		for(int[] c : cases){
			ServiceControler.buySwitch = c[1];
			ServiceControler.payGateSwitch = c[2];
			ServiceControler.payBypassSwitch = c[3];
			assertEquals(Arrays.toString(c), c[4] == 1, paidAtOnce(activity, SIMS[c[0]]));
		}
	}

	@Test
	public void toPayWaitsOutEighteenSecondsOrNineteenOnChinaMobile(){
		UnityPlayerActivity activity = start("").get();
		UnityPlayerActivity.prelongTim = new java.util.Date().getTime();
		assertFalse(paidAtOnce(activity, "46001"));
		ProgressDialog spinner = (ProgressDialog)ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		assertEquals("请稍后...", shadowOf(spinner).getMessage());
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Nothing is billed at 17 s; at 18 s the deferred pay runs, dismisses the dialog and bills
		// item 001.
		looper.idleFor(Duration.ofSeconds(17));
		assertTrue(billing().isEmpty());
		looper.idleFor(Duration.ofSeconds(1));
		assertFalse(spinner.isShowing());
		assertEquals(Arrays.asList("001 60元宝"), billing());
		assertEquals(Arrays.asList("OnPayFinish 0"), game());

		// At 18.5 s after the start time, Unicom with buySwitch 1 pays at once, while China Mobile
		// with buySwitch 0 still waits.
		UnityPlayerActivity.prelongTim = new java.util.Date().getTime() - 18500;
		ServiceControler.buySwitch = 1;
		assertTrue(paidAtOnce(activity, "46001"));
		ServiceControler.buySwitch = 0;
		assertFalse(paidAtOnce(activity, "46000"));
	}

	/** Presses Back, answers the exit dialog with the given button, and tells whether the game ends. */
	static boolean exitAnswered(int button, String label){
		UnityPlayerActivity activity = start("").get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出游戏吗?", shadowOf(dialog).getTitle());
		assertEquals(label, dialog.getButton(button).getText());
		dialog.getButton(button).performClick();
		// The button's handling is posted to the main looper, and idling runs it before the dialog
		// and finishing checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return activity.isFinishing();
	}

	@Test
	public void backThenConfirmEndsTheGame(){
		assertTrue(exitAnswered(Dialog.BUTTON_POSITIVE, "确认"));
	}

	@Test
	public void backThenCancelGoesOnWithTheGame(){
		assertFalse(exitAnswered(Dialog.BUTTON_NEGATIVE, "取消"));
	}

	@Test
	public void theUnityPlayerIsKeptInStep(){
		ActivityController<UnityPlayerActivity> controller = start("");
		UnityPlayerActivity activity = controller.get();
		// Cleared after start-up, so only the calls made from here are compared, in order.
		ShadowLog.clear();
		controller.pause().resume().windowFocusChanged(true);
		Configuration config = new Configuration();
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		activity.onConfigurationChanged(config);
		// This constructor makes an ACTION_MULTIPLE event that carries the characters "ab".
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), multiple = new KeyEvent(0, "ab", 0, 0);
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0), hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 2, 0);
		hover.setSource(InputDevice.SOURCE_MOUSE);
		assertTrue(activity.dispatchKeyEvent(up) && activity.dispatchKeyEvent(multiple));
		assertTrue(activity.dispatchTouchEvent(touch) && activity.dispatchGenericMotionEvent(hover));
		// ORIENTATION_LANDSCAPE logs as 2, and the event lines match on each event's toString.
		assertEquals(Arrays.asList("pause", "resume", "windowFocusChanged true", "configurationChanged 2",
				"injectEvent " + up, "injectEvent " + multiple, "injectEvent " + touch, "injectEvent " + hover), logged(UnityPlayer.TAG, ""));
	}
}
