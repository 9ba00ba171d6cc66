/*
 * Robolectric tests cover sharing to WeChat from the detail screen and from the PDF viewer.
 * share() taps a choice in the share popup and catches the intent the SDK starts towards WeChat.
 * It then rebuilds the request from that intent's extras, so the assertions read the exact scene,
 * texts, thumbnail and link the app passed. WXEntryActivity receives WeChat's reply, and its
 * onResp closes the popup.
 */
package oblelio.com.detail;

import static oblelio.com.detail.DetailTest.H6_P1;
import static oblelio.com.detail.DetailTest.USER;
import static oblelio.com.detail.DetailTest.card;
import static oblelio.com.detail.DetailTest.nextStarted;
import static oblelio.com.detail.DetailTest.openDetail;
import static oblelio.com.detail.DetailTest.popup;
import static oblelio.com.detail.DetailTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.PopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import oblelio.com.R;
import oblelio.com.ServerTest;
import oblelio.com.mainui.detail.DetailActivity;
import oblelio.com.mainui.detail.pdf.PdfViewerActivity;
import oblelio.com.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** WeChat is not installed here: what the app hands the SDK shows up as the request it starts. */
public class ShareTest extends ServerTest {

    /** Taps a share choice and returns the request the SDK sent to WeChat. */
    static SendMessageToWX.Req share(PopupWindow popup, int choice) {
        // The SDK may start WeChat after the click returns, so the helper polls for a queued
        // intent; the one-slot array carries the intent out of the lambda.
        popup.getContentView().findViewById(choice).performClick();
        Intent[] sent = new Intent[1];
        waitFor(() -> (sent[0] = nextStarted()) != null);
        // The package check makes sure the captured intent targets WeChat and not some other
        // screen the app started.
        assertEquals("com.tencent.mm", sent[0].getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Reads the request fields back from the intent's extras.
        req.fromBundle(sent[0].getExtras());
        return req;
    }

    @Test
    public void detailSharesTheCardAsMiniProgramAndWeChatsAnswerClosesThePopup() {
        storeSession(USER);
        DetailActivity detail = openDetail("p1");
        detail.findViewById(R.id.tv_share).performClick();
        PopupWindow popup = popup();

        SendMessageToWX.Req req = share(popup, R.id.tv_wechat);
        // The session scene sends to a chat; the title is the library name and the description is
        // the product's text.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("家居样品库", req.message.title);
        assertEquals("三人位布艺沙发,可拆洗。", req.message.description);
        assertTrue(req.message.thumbData.length > 0);
        // with no WeChat reporting mini-program support, the SDK sends the mini program's web page
        assertEquals(H6_P1, ((WXWebpageObject) req.message.mediaObject).webpageUrl);

        // The popup stays open until WeChat's answer arrives.
        assertTrue(popup.isShowing());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp ok = new SendMessageToWX.Resp();
        // An errCode of 0 is the SDK's success code; handling it must close the detail's popup.
        ok.errCode = 0;
        entry.onResp(ok);
        waitFor(() -> !popup.isShowing());
    }

    @Test
    public void pdfViewerSharesThePdfLinkToMoments() {
        storeSession(USER);
        // Card 1 of p1 is its PDF card; head_right opens the viewer's share popup.
        card(openDetail("p1"), 1).performClick();
        PdfViewerActivity pdf = started(PdfViewerActivity.class).get();
        pdf.findViewById(R.id.head_right).performClick();

        SendMessageToWX.Req req = share(popup(), R.id.tv_circle);
        // Moments uses the timeline scene; the title is the product name and the link is the
        // product's PDF file.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("三人布艺沙发", req.message.title);
        assertTrue(req.message.thumbData.length > 0);
        assertEquals("http://127.0.0.1:81/files/pdf/p1.pdf", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
    }
}
