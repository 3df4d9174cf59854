/*
 * Keeps a stored query history, newest first, and runs each query as a name filter over the user's
 * templates fetched from the server. search updates and saves the history, then posts the request.
 * Its callback filters the names by substring and passes the matches to showResult on the UI
 * thread. The screen switches between the history panel and the results. showResult hides the
 * history, and emptying the field or clearing the history brings it back through showHistory.
 * Opening a result goes through a HomeActivity found on RBQAppManager's activity stack.
 */
package com.evtebex.printer.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evtebex.printer.R;
import com.evtebex.printer.constant.Constant;
import com.evtebex.printer.databinding.AppBarSearchBinding;
import com.evtebex.printer.manager.RBQAppManager;
import com.evtebex.printer.ui.adapter.FlexHistoryAdapter;
import com.evtebex.printer.ui.adapter.SearchFileAdapter;
import com.evtebex.printer.ui.bean.LastTemplate;
import com.evtebex.printer.utils.GsonUtil;
import com.evtebex.printer.utils.PreferencesUtils;
import com.evtebex.printer.utils.okhttp.OkHttpUtil;
import com.mx.norvaNo.Utils.RBQLog;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Searches the user's saved designs by a part of their name (from Home's search bar). The queries
 * are kept as a search history; a tap on a result opens the design as the home list does.
 */
@Route(path = "/rbq/SearchActivity")
public class SearchActivity extends BaseActivity {
    /** Preference key of the search history, a JSON array of the queries, newest first. */
    public static final String HISTORY_KEY = "searchHistory";
    /**
     * Upper bound on stored queries. search trims the oldest entries beyond it.
     */
    private static final int HISTORY_SIZE = 10;

    private AppBarSearchBinding appBar;
    private View llHistory;
    private View tvEmpty;
    /**
     * Never reassigned after it is handed to historyAdapter. Changes are made in place and
     * followed by a notify.
     */
    private final List<String> historyList = new ArrayList<>();
    /**
     * Looked up by position when a result is tapped. showResult refills it with each new set of
     * matches.
     */
    private final List<LastTemplate> resultList = new ArrayList<>();
    private FlexHistoryAdapter historyAdapter;
    private SearchFileAdapter searchFileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        appBar = AppBarSearchBinding.bind(findViewById(R.id.appBar));
        llHistory = findViewById(R.id.llHistory);
        tvEmpty = findViewById(R.id.tvEmpty);

        appBar.leftMenuLayout.setOnClickListener(v -> finish());
        // The button and the keyboard's search action both trim the text, so surrounding spaces
        // never reach the history or the filter.
        appBar.btnSearch.setOnClickListener(v -> search(appBar.etSearch.getText().toString().trim()));
        appBar.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(appBar.etSearch.getText().toString().trim());
                return true;
            }
            return false;
        });
        // An emptied field shows the history again in place of the results.
        appBar.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a completely emptied field resets the view. Other edits keep the last
                // results until a new search.
                if (s.length() == 0) {
                    searchFileAdapter.setList(new ArrayList<>(), "");
                    tvEmpty.setVisibility(View.GONE);
                    showHistory();
                }
            }
        });

        // History is loaded before historyAdapter is created, so the adapter starts with the
        // stored queries.
        loadHistory();
        RecyclerView recyclerViewHistory = findViewById(R.id.recyclerViewHistory);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new FlexHistoryAdapter(historyList, this);
        historyAdapter.setOnItemClickListen(pos -> {
            String query = historyList.get(pos);
            // setText alone does not search, because the watcher reacts only to an empty field.
            // search is therefore called explicitly.
            appBar.etSearch.setText(query);
            search(query);
        });
        recyclerViewHistory.setAdapter(historyAdapter);
        findViewById(R.id.tvDeleteHistory).setOnClickListener(v -> {
            historyList.clear();
            saveHistory();
            showHistory();
        });

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchFileAdapter = new SearchFileAdapter(this, resultList);
        searchFileAdapter.setOnFileItemClick(postion -> openTemplate(resultList.get(postion)));
        recyclerView.setAdapter(searchFileAdapter);
        // Starts with no results, and the history panel shows only if queries were stored.
        showHistory();
    }

    private void search(String keyWords) {
        // Empty queries are ignored and never stored.
        if (TextUtils.isEmpty(keyWords)) {
            return;
        }
        // Removing and then inserting at 0 moves a repeated query to the front instead of adding
        // it twice. For example, [b, a, c] searched again for a becomes [a, b, c]. Trimming from
        // the end drops the oldest entry, so an eleventh distinct query pushes out the last one.
        historyList.remove(keyWords);
        historyList.add(0, keyWords);
        while (historyList.size() > HISTORY_SIZE) {
            historyList.remove(historyList.size() - 1);
        }
        saveHistory();
        historyAdapter.notifyDataSetChanged();

        // The query itself is not sent, only user_id. Name matching happens on the client in the
        // callback.
        OkHttpUtil.builder(this)
                .url(Constant.url + "Template/getLastTemplate")
                .addParam("user_id", "" + RBQAppManager.share().getUserInfo().getId())
                .addHeader("Content-Type", "application/json; charset=utf-8")
                .post(true)
                .async(new OkHttpUtil.ICallBack() {
                    @Override
                    public void onSuccessful(Call call, String data, String msg) {
                        List<LastTemplate> list = GsonUtil.jsonToList(data, LastTemplate.class);
                        List<LastTemplate> found = new ArrayList<>();
                        for (LastTemplate template : list) {
                            // contains is case-sensitive and matches anywhere in the name. A
                            // template with a null name never matches.
                            if (template.getName() != null && template.getName().contains(keyWords)) {
                                found.add(template);
                            }
                        }
                        // View updates are posted with runOnUiThread, because the callback may run
                        // off the main thread.
                        runOnUiThread(() -> showResult(found, keyWords));
                    }

                    @Override
                    public void onFailure(Call call, String errorMsg) {
                        RBQLog.i("errorMsg:" + errorMsg);
                        // A failed request shows the same empty state as a search with no matches.
                        runOnUiThread(() -> showResult(new ArrayList<>(), keyWords));
                    }
                });
    }

    private void showResult(List<LastTemplate> found, String keyWords) {
        resultList.clear();
        resultList.addAll(found);
        searchFileAdapter.setList(found, keyWords);
        llHistory.setVisibility(View.GONE);
        tvEmpty.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showHistory() {
        historyAdapter.notifyDataSetChanged();
        llHistory.setVisibility(historyList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Opens the design through the home screen, which fetches it and starts its editor. */
    private void openTemplate(LastTemplate template) {
        // If no HomeActivity is on the stack, the tap does nothing.
        for (Activity activity : RBQAppManager.share().getActivityStack()) {
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).downLoadFile(template.getTem_url(), template.getName());
                return;
            }
        }
    }

    private void loadHistory() {
        historyList.clear();
        try {
            // A missing preference reads as an empty array. A malformed value keeps only the
            // entries read before the exception.
            JSONArray array = new JSONArray(PreferencesUtils.getString(this, HISTORY_KEY, "[]"));
            for (int i = 0; i < array.length(); i++) {
                historyList.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void saveHistory() {
        // Saved as a JSON array string so loadHistory can restore the same order.
        PreferencesUtils.putString(this, HISTORY_KEY, new JSONArray(historyList).toString());
    }
}
