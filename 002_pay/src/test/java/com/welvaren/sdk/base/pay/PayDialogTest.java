/*
 * Robolectric tests of PayDialog against the PayHarness server. They cover listing pay types,
 * preset, typed and fixed amounts, tab switching, the game-coin balance, WeChat order creation and
 * the embedded pay page. Most tests open a dialog with open, pick a type with choose and press the
 * confirm button. They then compare the URL from payPage with expectedPage, sometimes fetching
 * that page to read the order status the server renders. The rows and balanceValue helpers read
 * the content column by view type, so their indexes depend on the order views returns.
 */
package com.welvaren.sdk.base.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.HttpUtil;
import com.welvaren.sdk.RequestParams;
import com.welvaren.sdk.WelvarenSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PayDialogTest extends PayHarness {
    private String fetch(String url) throws WelvarenException {
        // Sends a plain GET through the SDK's HttpUtil with empty params, to read what the server
        // renders for a pay page.
        return HttpUtil.request(activity, url, "GET", new RequestParams(), null);
    }

    private static List<String> rows(PayDialog dialog) {
        List<String> names = new ArrayList<String>();
        // Collects every TextView in the content column, including subclasses such as buttons.
        for (TextView row : views(dialog.payView.contentLayout, TextView.class)) {
            names.add(row.getText().toString());
        }
        return names;
    }

    private String expectedPage(String money, String type) {
        // Query parameters in this order: app id demo, current user, amount as a double such as
        // 50.0, type code, an empty sub_type, and callback info cb-7.
        return WelvarenSDK.SERVER + "/service/pay/page?app_id=demo&user_id=" + WelvarenSDK.getInstance().userId
                + "&pay_money=" + money + "&pay_type=" + type + "&sub_type=&callback_info=cb-7";
    }

    @Test
    public void listsTheServersPayTypes() {
        PayDialog dialog = open(activity, 0);
        assertEquals(Arrays.asList("手游币", "支付宝", "银行卡", "微信支付"), rows(dialog));
        // The fourth row carries its pay type code as a tag; for 微信支付 this is "52", the same code
        // the WeChat order reports later.
        assertEquals("52", dialog.payView.contentLayout.getChildAt(3).getTag());

        // Nothing listens on localhost port 1, so loading the pay types fails and the list becomes
        // a single error row. waitUntil polls because the failure arrives asynchronously.
        WelvarenSDK.SERVER = "http://localhost:1";
        final PayDialog failed = new PayDialog(activity, "cb-7", 0);
        failed.show();
        waitUntil(() -> rows(failed).equals(Arrays.asList("获取支付方式失败，请稍后再试")));
    }

    @Test
    public void presetAmountOpensThePayPage() throws WelvarenException {
        PayDialog dialog = open(activity, 0);
        choose(dialog, "支付宝");
        List<ToggleButton> presets = views(dialog.payView.contentLayout, ToggleButton.class);
        // There are six presets. The first starts checked, and checking another unchecks it, so
        // only one is selected at a time. The button tag "1" is the 支付宝 type code.
        assertEquals(6, presets.size());
        assertTrue(presets.get(0).isChecked());
        presets.get(2).performClick();
        assertFalse(presets.get(0).isChecked());
        assertEquals("1", dialog.payView.getConfirmButton().getTag());
        dialog.payView.getConfirmButton().performClick();
        String page = payPage();
        // The third preset is sent as pay_money=50.0 with pay_type 1.
        assertEquals(expectedPage("50.0", "1"), page);
        // The order exists on the server but is still unpaid, since nothing has paid it.
        assertTrue(fetch(page).contains("<p>status: not paid</p>"));
    }

    @Test
    public void typedAmountIsCheckedAndClamped() {
        PayDialog dialog = open(activity, 0);
        choose(dialog, "银行卡");
        EditText input = dialog.inputView;
        input.requestFocus();
        assertTrue(input.isFocused());
        // Focusing the typed-amount box unchecks every preset.
        for (ToggleButton preset : views(dialog.payView.contentLayout, ToggleButton.class)) {
            assertFalse(preset.isChecked());
        }
        // Each pair is the typed text and the toast shown on confirm: an empty box, a non-number,
        // and an amount below 1.
        String[][] wrong = {{"", "请输入充值金额"}, {"abc", "输入充值金额有误"}, {"0.5", "充值金额不能小于 1"}};
        for (String[] typed : wrong) {
            input.setText(typed[0]);
            dialog.payView.getConfirmButton().performClick();
            assertEquals(typed[1], ShadowToast.getTextOfLatestToast());
        }
        // 12000 is clamped down to 9999 rather than rejected; type 2 is the bank card.
        input.setText("12000");
        dialog.payView.getConfirmButton().performClick();
        assertEquals(expectedPage("9999.0", "2"), payPage());
    }

    @Test
    public void fixedAmountIsPaid() {
        // A fixed amount of 30 replaces the presets with a single label row and is sent as 30.0.
        PayDialog dialog = open(activity, 30);
        choose(dialog, "支付宝");
        assertTrue(rows(dialog).contains("充值金额：30 元"));
        assertTrue(views(dialog.payView.contentLayout, ToggleButton.class).isEmpty());
        dialog.payView.getConfirmButton().performClick();
        assertEquals(expectedPage("30.0", "1"), payPage());
    }

    @Test
    public void tabBarSwitchesThePayType() {
        PayDialog dialog = open(activity, 0);
        choose(dialog, "支付宝");
        List<RadioButton> tabs = views(dialog.payView.tabLayout, RadioButton.class);
        assertEquals(4, tabs.size());
        // 支付宝 is the second tab and is checked after choose. Clicking the third tab switches to
        // bank card: the button tag becomes "2" and the title names 银行卡.
        assertTrue(tabs.get(1).isChecked());
        tabs.get(2).performClick();
        assertEquals("2", dialog.payView.getConfirmButton().getTag());
        assertTrue(dialog.payView.title.getText().toString().contains("银行卡"));
        assertTrue(views(dialog.payView.tabLayout, RadioButton.class).get(2).isChecked());
    }

    private TextView balanceValue(PayDialog dialog) {
        // With 手游币 chosen, the second TextView in the content column holds the balance value.
        return views(dialog.payView.contentLayout, TextView.class).get(1);
    }

    @Test
    public void zeroBalanceLeadsToOtherPayTypes() {
        final PayDialog dialog = open(activity, 0);
        choose(dialog, "手游币");
        // With no balance set, the server reports 0. The button then offers other pay types, the
        // seventh TextView shows a tip and its parent becomes visible, and pressing the button
        // brings back the type list.
        waitUntil(() -> "0".equals(balanceValue(dialog).getText().toString()));
        Button confirm = dialog.payView.getConfirmButton();
        assertEquals("其他充值方式", confirm.getText().toString());
        TextView tip = views(dialog.payView.contentLayout, TextView.class).get(6);
        assertEquals("手游币余额不足，无法充值！", tip.getText().toString());
        assertEquals(View.VISIBLE, ((View) tip.getParent()).getVisibility());
        confirm.performClick();
        assertEquals(Arrays.asList("手游币", "支付宝", "银行卡", "微信支付"), rows(dialog));
    }

    @Test
    public void gameCoinsPayFromTheBalance() throws WelvarenException {
        // With a server balance of 100, paying 30 in game coins (type 0) marks the order paid at
        // once. Clicking the balance shows 获取中... until 70 (100 - 30) arrives.
        server.setBalance(WelvarenSDK.getInstance().userId, 100);
        final PayDialog dialog = open(activity, 0);
        choose(dialog, "手游币");
        waitUntil(() -> "100".equals(balanceValue(dialog).getText().toString()));
        assertEquals("确定充值", dialog.payView.getConfirmButton().getText().toString());
        dialog.inputView.setText("30");
        dialog.payView.getConfirmButton().performClick();
        String page = payPage();
        assertEquals(expectedPage("30.0", "0"), page);
        assertTrue(fetch(page).contains("<p>status: paid</p>"));

        balanceValue(dialog).performClick();
        assertEquals("获取中...", balanceValue(dialog).getText().toString());
        waitUntil(() -> "70".equals(balanceValue(dialog).getText().toString()));
    }

    @Test
    public void wechatPayCreatesTheOrderFirst() throws WelvarenException {
        PayDialog dialog = open(activity, 0);
        choose(dialog, "微信支付");
        Button confirm = dialog.payView.getConfirmButton();
        confirm.performClick();
        // While the order is being created, the button is disabled and shows a progress label.
        // Once payPage returns an order_id URL, the button is enabled again and the order carries
        // 10.0 with type 52.
        assertFalse(confirm.isEnabled());
        assertEquals("正在生成订单...", confirm.getText().toString());
        String page = payPage();
        assertTrue(page, page.startsWith(WelvarenSDK.SERVER + "/service/pay/page?order_id="));
        assertTrue(confirm.isEnabled());
        String html = fetch(page);
        assertTrue(html, html.contains("<p>pay_money: 10.0</p><p>pay_type: 52</p>") && html.contains("<p>callback_info: cb-7</p>"));
    }

    @Test
    public void leavingTheGameCoinTabDropsItsBalanceAnswer() throws InterruptedException {
        PayDialog dialog = open(activity, 0);
        choose(dialog, "支付宝");
        // Clicking the game-coin tab starts a balance request. Switching to WeChat before that
        // request returns must leave the button at 确定充值 and let WeChat create its order.
        views(dialog.payView.tabLayout, RadioButton.class).get(0).performClick();
        assertEquals("正在获取余额...", dialog.payView.getConfirmButton().getText().toString());
        views(dialog.payView.tabLayout, RadioButton.class).get(3).performClick();
        CountDownLatch balanceDone = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this latch trips only after
        // everything queued before it has finished. Idling the main looper then delivers any
        // results those tasks posted.
        AsyncTask.SERIAL_EXECUTOR.execute(balanceDone::countDown);
        assertTrue(balanceDone.await(5, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        Button confirm = dialog.payView.getConfirmButton();
        assertEquals("确定充值", confirm.getText().toString());
        confirm.performClick();
        assertTrue(payPage().startsWith(WelvarenSDK.SERVER + "/service/pay/page?order_id="));
    }

    @Test
    public void payPageShowsProgressAndCloses() {
        PayDialog dialog = open(activity, 0);
        choose(dialog, "支付宝");
        dialog.payView.getConfirmButton().performClick();
        String page = payPage();
        // The loading label is the first TextView inside the web view's parent.
        TextView loading = views((View) webView().getParent(), TextView.class).get(0);
        // Calling the client callbacks directly shows 40% progress in the label, and
        // onPageFinished then hides the label.
        shadowOf(webView()).getWebViewClient().onPageStarted(webView(), page, null);
        shadowOf(webView()).getWebChromeClient().onProgressChanged(webView(), 40);
        assertEquals("正在跳转，请稍后... 40%", loading.getText().toString());
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), page);
        assertEquals(View.GONE, loading.getVisibility());

        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tapping the web view's parent must hide the soft keyboard that was just shown.
        keyboard.showSoftInput(webView(), 0);
        ((View) webView().getParent()).performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        assertTrue(shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), "welvaren://close"));
        assertFalse(dialog.payWindow.isShowing());
    }

    @Test
    public void tabTagsKeepTheLabelsIndex() {
        PayDialog dialog = open(activity, 0);
        // The blank label " " gets no tab, so only two tabs exist. The second tab's tag array
        // still holds the original index 2, and choosing index 2 checks that tab.
        PayTabBar bar = new PayTabBar(dialog, new ArrayList<String>(Arrays.asList("a", " ", "c")), 2, null);
        List<RadioButton> tabs = views(bar.rootLayout, RadioButton.class);
        assertEquals(2, tabs.size());
        assertEquals(2, ((Object[]) tabs.get(1).getTag())[0]);
        assertTrue(tabs.get(1).isChecked());
    }

    @Test
    public void uncheckingThePresetGoesToTheTypedAmount() {
        PayDialog dialog = open(activity, 0);
        choose(dialog, "支付宝");
        ToggleButton first = views(dialog.payView.contentLayout, ToggleButton.class).get(0);
        // Unchecking the only checked preset moves focus to the typed-amount box and records it as
        // focusedInput. That box's row is labelled 其他金额：.
        first.performClick();
        assertFalse(first.isChecked());
        assertTrue(dialog.inputView.isFocused());
        assertEquals(dialog.inputView, dialog.focusedInput);
        LinearLayout inputRow = (LinearLayout) dialog.inputView.getParent();
        assertEquals("其他金额：", ((TextView) inputRow.getChildAt(0)).getText().toString());
    }
}
