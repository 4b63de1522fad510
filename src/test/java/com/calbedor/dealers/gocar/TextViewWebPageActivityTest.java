/*
 * Checks that TextViewWebPageActivity shows its title extra and fills the text view with id
 * webview with a page chosen by that title, and that the back arrow finishes it. AsyncTask work
 * runs inline, so the text is present once the looper idles.
 */
package com.calbedor.dealers.gocar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TextViewWebPageActivityTest {

    private TextViewWebPageActivity activity;

    @Before
    public void runAsyncTasksInline() {
        // Makes AsyncTask work run on the calling thread, so any background loading finishes
        // before the assertions.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private String textFor(String title) {
        activity = Robolectric.buildActivity(TextViewWebPageActivity.class,
                new Intent().putExtra("title", title)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(title, ((TextView) activity.findViewById(R.id.tvtitle)).getText().toString());
        // The view with id webview is read as a TextView here.
        return ((TextView) activity.findViewById(R.id.webview)).getText().toString();
    }

    @Test
    public void eachTitleShowsItsPage() {
        assertTrue(textFor("GO车网隐私政策").contains("GO车网尊重并保护您的个人信息"));
        assertTrue(textFor("cookie").contains("我们使用Cookie"));
        assertTrue(textFor("child").contains("不满十四周岁"));
        activity.findViewById(R.id.ivback).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownTitleLeavesTheTextEmpty() {
        // A title with no matching page leaves the text empty rather than failing.
        assertEquals("", textFor("other"));
    }
}
