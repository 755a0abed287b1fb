/*
 * Lists the entries kept by HistoryStore and lets the user clear all of them with one button. The
 * list is reloaded on every resume and again after clearing. The empty-state text and the clear
 * button are toggled so that only one of them is visible.
 */
package ralrovex.applock;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.HistoryAdapter;
import unnamed.HistoryStore;
import unnamed.HistoryEntry;
import unnamed.AppPreferences;
import unnamed.LayoutStyler;

public class History extends AppCompatActivity implements View.OnClickListener {
    // Declaration Object
    private HistoryStore historyStore;

    // Declaration Widget
    private ListView historyList;
    private TextView emptyView;
    private Button clearButton;
    private LinearLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is removed only on platforms older than ICE_CREAM_SANDWICH.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(R.layout.history);
        mainLayout = findViewById(R.id.history_main);
        historyStore = new HistoryStore(this);
        historyList = findViewById(R.id.history_list);
        emptyView = findViewById(R.id.content_not_found);
        clearButton = findViewById(R.id.clearHistory);
        clearButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                break;
        }

        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        LayoutStyler.applyStyle(mainLayout, new AppPreferences(this), this);
        // Reloading on each resume picks up entries recorded while this screen was in the
        // background.
        showHistory();
    }

    private void showHistory() {
        ArrayList<HistoryEntry> array = historyStore.getEntries();
        // Each reload attaches a new adapter built from a fresh getEntries result, instead of
        // updating the old one.
        historyList.setAdapter(new HistoryAdapter(this, array));
        // An empty list shows the not-found text and hides the clear button, because there is
        // nothing to clear.
        if (array.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the clear button uses this listener, so the view id is not checked; the redraw
        // right after clearing shows the empty state.
        historyStore.clear();
        showHistory();
    }
}
