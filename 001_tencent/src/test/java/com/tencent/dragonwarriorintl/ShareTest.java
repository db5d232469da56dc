package com.tencent.dragonwarriorintl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.facebook.Session;
import com.tencent.msdk.R;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.facebook.FacebookHelper;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.tools.CommonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareTest extends GameHarness {
	private static final String FACEBOOK = "com.facebook.katana";

	private static String picture() throws IOException {
		File file = File.createTempFile("pic", ".png");
		FileOutputStream out = new FileOutputStream(file);
		out.write(CommonUtil.bitmap2Bytes(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		out.close();
		return file.getPath();
	}

	/** The share answers that reached the game, as "type:flag". */
	private static List<String> shares() {
		List<String> shares = new ArrayList<String>();
		for (String line : log("MSDK")) {
			if (line.startsWith("OnShareNotify ")) {
				String flag = line.substring(line.indexOf("flag: ") + 6, line.indexOf(';'));
				shares.add(line.substring(line.lastIndexOf("type: ") + 6) + ":" + flag);
			}
		}
		return shares;
	}

	private static String lastShare() {
		List<String> shares = shares();
		return shares.isEmpty() ? null : shares.get(shares.size() - 1);
	}

	@Test
	public void facebookShareGoesThroughTheShareDialog() throws IOException {
		game.facebookShare("link", "name", "caption", picture(), "desc");
		assertEquals("9001", unity("ShowErrorMsg"));

		install(FACEBOOK);
		game.login();
		game.facebookShare("link", "name", "caption", "/no/such.png", "desc");
		idle();
		assertNull(shadowOf(game).peekNextStartedActivityForResult());

		String[][] answers = { { "post", "803:0" }, { "cancel", "803:8001" }, { null, "803:8005" } };
		for (String[] answer : answers) {
			game.facebookShare("link", "name", "caption", picture(), "desc");
			idle();
			ShadowActivity.IntentForResult share = shadowOf(game).getNextStartedActivityForResult();
			assertEquals(FACEBOOK, share.intent.getPackage());
			Intent result = new Intent();
			if (answer[0] == null) {
				result.putExtra("error", "failed");
			} else {
				result.putExtra("completionGesture", answer[0]);
			}
			shadowOf(game).receiveResult(share.intent, Activity.RESULT_OK, result);
			assertEquals(answer[1], lastShare());
		}
	}

	@Test
	public void wechatShareSendsThePicture() throws IOException {
		install("com.tencent.mm");
		game.wechatShare("link", "name", "caption", "/no/such.png", "desc");
		assertEquals(0, shares().size());
		game.wechatShare("link", "name", "caption", picture(), "desc");
		assertTrue(log("MSDK").get(0).startsWith("WGSendToWeixinWithPhoto WechatScene_Timeline MSG_INVITE "));
		assertEquals("0:0", lastShare());
	}

	private Dialog invite() {
		game.inviteFBToFriend("title", "come play");
		idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void facebookInviteAnswers() {
		game.inviteFBToFriend("title", "come play");
		assertEquals("9001", unity("ShowErrorMsg"));

		install(FACEBOOK);
		game.login();
		FacebookHelper.getInstance().inviteFriends("");
		assertNull(ShadowDialog.getLatestDialog());
		Dialog dialog = invite();
		assertEquals("message: come play", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.findViewById(android.R.id.button1).performClick();
		assertEquals("801:0", lastShare());

		invite().findViewById(android.R.id.button2).performClick();
		assertEquals("801:8001", lastShare());
		invite().cancel();
		idle();
		assertEquals("801:8001", lastShare());
		assertEquals(3, shares().size());

		invite().dismiss();
		idle();
		assertEquals("801:8006", lastShare());

		dialog = invite();
		Session.getActiveSession().closeAndClearTokenInformation();
		dialog.findViewById(android.R.id.button1).performClick();
		assertEquals("801:8005", lastShare());
	}

	@Test
	public void wechatInviteSendsTheIcon() {
		install("com.tencent.mm");
		game.inviteWXToFriend("title", "come play");
		String sent = log("MSDK").get(0);
		assertTrue(sent, sent.startsWith("WGSendToWeixin title come play game thumb "));
		assertTrue(Integer.parseInt(sent.split(" ")[6]) > 0);
		assertEquals("0:0", lastShare());
	}

	@Test
	public void friendListGoesToUnity() {
		WGPlatform.friends.clear();
		for (String id : new String[] { "id1", "id2" }) {
			PersonInfo friend = new PersonInfo();
			friend.openId = id;
			WGPlatform.friends.add(friend);
		}
		game.WGQueryWXGameFriendsInfo();
		assertEquals("id1 id2 ", unity("GetFriendList"));
	}

	@Test
	public void sendHeartsShowsTheRequest() {
		game.login();
		FacebookHelper helper = FacebookHelper.getInstance();
		helper.sendHearts("id1", "", "item");
		assertNull(ShadowDialog.getLatestDialog());

		Bundle heart = new Bundle();
		heart.putString("userid", "id1");
		heart.putString("message", "a heart");
		heart.putString("itemid", "item9");
		Message.obtain(helper.getHandler(), FacebookHelper.SEND_ITEM, heart).sendToTarget();
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String text = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
		assertTrue(text, text.contains("to: id1") && text.contains("message: a heart") && text.contains("object_id: item9"));
		dialog.findViewById(android.R.id.button1).performClick();
		assertEquals("802:0", lastShare());

		helper.sendHearts("id1", "a heart", "item9");
		ShadowDialog.getLatestDialog().dismiss();
		idle();
		assertEquals("802:8001", lastShare());

		helper.sendHearts("id1", "a heart", "item9");
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
		assertEquals("802:8001", lastShare());

		helper.sendHearts("id1", "a heart", "item9");
		Session.getActiveSession().closeAndClearTokenInformation();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		assertEquals("802:8005", lastShare());
	}

	@Test
	public void photoUploadRetriesOnce() {
		game.login();
		Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		FacebookHelper.getInstance().sharePhotoToWall(photo);
		idle();
		assertEquals("803:0", lastShare());

		ShadowLog.clear();
		FacebookHelper.getInstance().sharePhotoToWall(photo);
		Session.getActiveSession().closeAndClearTokenInformation();
		idle();
		assertEquals(1, shares().size());
		assertEquals("803:8005", lastShare());
		assertEquals(2, log("MSDK").stream().filter(l -> l.startsWith("doSharePhotoToWall error:")).count());
	}

	@Test
	public void alertsHaveTheYesButton() {
		FacebookHelper.getInstance().showAlertMessage("hello");
		assertEquals("Yes", ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		FacebookHelper.getInstance().showAlertMessage(R.string.label_yes);
		assertEquals("Yes", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
