/*
 * Drives MainActivity through Robolectric to check the consent dialog. It appears on a fresh start
 * and ignores back. Agreeing stores consent, and later starts skip the dialog. Cancelling finishes
 * the activity without storing anything. The policy link's color and the page it opens are checked
 * too. The helpers idle the main looper so fragment transactions and clicks settle before the
 * assertions.
 */
package com.calbedor.dealers.gocar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.calbedor.dealers.gocar.utils.SpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String LINK = "《GO车网隐私政策》";

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the pending fragment transaction, so the dialog is attached before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private PrivateProtocolDialog dialog(MainActivity activity) {
        // Returns null when no fragment has that tag, which the tests read as the dialog being
        // gone.
        return (PrivateProtocolDialog) activity.getSupportFragmentManager().findFragmentByTag("private_protocol");
    }

    private void click(PrivateProtocolDialog dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartAsksAndAgreeIsRemembered() {
        MainActivity activity = start();
        PrivateProtocolDialog dialog = dialog(activity);
        assertTrue(dialog.getDialog().isShowing());
        // Back is pressed on the dialog itself, and the dialog staying open shows that back cannot
        // dismiss it.
        dialog.getDialog().onBackPressed();
        assertTrue(dialog.getDialog().isShowing());

        click(dialog, R.id.tv_agree);
        assertNull(dialog(activity));
        assertFalse(activity.isFinishing());
        assertTrue(SpHelper.hasAgreePrivateProtocol());
        // A second start on the same preferences finds consent stored and shows no dialog.
        assertNull(dialog(start()));
    }

    @Test
    public void cancelClosesAndRecordsNothing() {
        MainActivity activity = start();
        click(dialog(activity), R.id.tv_cancel);
        assertNull(dialog(activity));
        // Cancel finishes the activity as well as closing the dialog.
        assertTrue(activity.isFinishing());
        assertFalse(SpHelper.hasAgreePrivateProtocol());
        // Because nothing was stored, the next start asks again.
        assertTrue(dialog(start()).getDialog().isShowing());
    }

    @Test
    public void policyLinkIsBlueAndOpensThePolicy() {
        MainActivity activity = start();
        TextView content = dialog(activity).getDialog().findViewById(R.id.permission_content);
        Spanned text = (Spanned) content.getText();
        // Finds the link by its bracketed title and checks the spans over exactly that range.
        int start = text.toString().indexOf(LINK);
        ForegroundColorSpan[] colors = text.getSpans(start, start + LINK.length(), ForegroundColorSpan.class);
        assertEquals(Color.parseColor("#0055FF"), colors[0].getForegroundColor());
        // Calls the clickable span's onClick directly instead of tapping. The started intent must
        // carry the page title and an asset URL.
        text.getSpans(start, start + LINK.length(), ClickableSpan.class)[0].onClick(content);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("示例应用隐私政策", intent.getStringExtra("title"));
        assertEquals("file:///android_asset/html/private.html", intent.getStringExtra("url"));
    }
}
