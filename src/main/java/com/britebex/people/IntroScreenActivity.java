package com.britebex.people;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * What's new: a few pages, Next between them and Done to close. Opened over the next screen
 * after an update (splash, home screen) or from the drawer ("fromSettings" true); closing it
 * returns to the screen beneath.
 */
public class IntroScreenActivity extends BaseActivity {

    private static final String TAG = IntroScreenActivity.class.getSimpleName();
    public static final String EXTRA_FROM_SETTINGS = "fromSettings";
    private static final String STATE_PAGE = "state_page";

    private TextView mTvPage, mTvTitle, mTvText;
    private Button mBtnNext;
    private String[] mTitles, mTexts;
    private int mPage;
    private boolean mFromSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_screen);

        mFromSettings = getIntent().getBooleanExtra(EXTRA_FROM_SETTINGS, false);
        mTitles = getResources().getStringArray(R.array.intro_titles);
        mTexts = getResources().getStringArray(R.array.intro_texts);

        initViews();
        showPage(savedInstanceState != null ? savedInstanceState.getInt(STATE_PAGE, 0) : 0);
    }

    private void initViews() {
        mTvPage = findViewById(R.id.tv_intro_page);
        mTvTitle = findViewById(R.id.tv_intro_title);
        mTvText = findViewById(R.id.tv_intro_text);
        mBtnNext = findViewById(R.id.btn_intro_next);

        ViewsListener listener = new ViewsListener();
        mBtnNext.setOnClickListener(listener);
        findViewById(R.id.btn_intro_done).setOnClickListener(listener);
    }

    private void showPage(int page) {
        mPage = Math.max(0, Math.min(page, mTitles.length - 1));
        mTvPage.setText(getString(R.string.intro_page_of, mPage + 1, mTitles.length));
        mTvTitle.setText(mTitles[mPage]);
        mTvText.setText(mTexts[mPage]);
        // The last page only offers Done.
        mBtnNext.setVisibility(mPage < mTitles.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PAGE, mPage);
    }

    /**
     * The screen it was opened over is beneath it: the home or login screen the start screen
     * opened, or the home screen's drawer.
     */
    private void closeIntro() {
        Log.d(TAG, "Intro closed, from settings: " + mFromSettings);
        finish();
    }

    @Override
    public void onBackPressed() {
        closeIntro();
    }

    private class ViewsListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_intro_next:
                    showPage(mPage + 1);
                    break;

                case R.id.btn_intro_done:
                    closeIntro();
                    break;
            }
        }
    }
}
