/*
 * Shows a bundled policy document as formatted text. The "title" extra is both the displayed
 * heading and the key into a map of asset HTML paths. The chosen file is read on an AsyncTask and
 * rendered with Html.fromHtml once the task finishes. initFileMap must run before initData, and
 * fillStaticUI must run before the title and content are set, because each step uses state the
 * earlier one prepares.
 */
package com.calbedor.dealers.gocar;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TextViewWebPageActivity extends AppCompatActivity {

    private String mTitle;
    private TextView tvTitle;
    private TextView tvContent;
    private String mContent;
    private ProgressBar progressbar;
    private View noWifi;
    private ArrayList<String> mTitleList = new ArrayList<>();
    /**
     * Maps a title key to a path under assets. A title not listed here looks up a null path.
     */
    private Map<String, String> fileMap = new HashMap<>();
    public static final String COOKIE_PROTOCOL = "cookie";
    /**
     * This key is the full displayed title, while the other two keys are short words, so callers
     * must pass exactly these strings.
     */
    public static final String BAOJIA_PRIVATE_PROTOCOL = "GO车网隐私政策";
    public static final String CHILD_PROTOCOL = "child";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_page_textview_activity);
        initFileMap();
        mTitle = getIntent().getStringExtra("title");
        fillStaticUI();
        // An empty or missing title leaves the heading from the layout unchanged.
        if (!TextUtils.isEmpty(mTitle)) {
            tvTitle.setText(mTitle);
        }
        initData(mTitle);
    }

    private void initFileMap() {
        fileMap.put(BAOJIA_PRIVATE_PROTOCOL, "html/private.html");
        fileMap.put(COOKIE_PROTOCOL, "html/cookie.html");
        fileMap.put(CHILD_PROTOCOL, "html/child.html");
    }

    private void initData(final String title) {
        new AsyncTask<String, Void, Spanned>() {
            @Override
            protected Spanned doInBackground(String... params) {
                // The text is handed over through the mContent field rather than the task result.
                // AsyncTask runs onPostExecute on the main thread after doInBackground returns, so
                // the field is already set when it is read.
                mContent = readFromAssets(fileMap.get(title));
                return null;
            }

            @Override
            protected void onPostExecute(Spanned spanned) {
                super.onPostExecute(spanned);
                tvContent.setText(Html.fromHtml(mContent));
            }
        }.execute();
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.ivback) {
                finish();
            }
        }
    };

    protected void fillStaticUI() {

        ImageView ivBack = findViewById(R.id.ivback);
        ivBack.setOnClickListener(onClick);
        tvTitle = findViewById(R.id.tvtitle);
        progressbar = findViewById(R.id.progress);
        // The content TextView uses the id webview in this layout.
        tvContent = findViewById(R.id.webview);
    }

    protected void showNoWifi() {
        progressbar.setVisibility(View.GONE);
        noWifi.setVisibility(View.VISIBLE);
        noWifi.bringToFront();
    }

    protected void hideNoWifi() {
        noWifi.setVisibility(View.GONE);
    }

    private String readFromAssets(String fileName) {
        //将assets中的html内容转为字符串
        try (InputStream input = getAssets().open(fileName)) {
            return readText(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private String readText(InputStream is) throws Exception {
        // The reader uses the platform default charset, which is UTF-8 on Android.
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        while ((str = bufferedReader.readLine()) != null) {
            // readLine strips line endings, and each line gets "\n" back. For example, "a\r\nb"
            // becomes "a\nb\n", always with a final newline.
            buffer.append(str).append("\n");
        }
        return buffer.toString();
    }
}
