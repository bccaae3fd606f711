/*
 * Holds the advance search form state and turns it into a SearchReq. Filter rows live in one
 * mutable list inside mFilters; the add, delete and reset handlers change that list in place and
 * then repost it. Date and affectoi bounds are two-way bound text fields. processSearch checks the
 * form and, when the checks pass, posts a request to mPendingSearchRequest, which the fragment
 * observes; when a check fails it posts to mErrorInfo instead. processSearch and resetForm take a
 * View so the layout can bind them as click handlers.
 */
package com.solvezo.literature.ui.search;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solvezo.literature.bean.FieldOption;
import com.solvezo.literature.client.req.AffectoiInfo;
import com.solvezo.literature.client.req.SearchFilter;
import com.solvezo.literature.client.req.SearchReq;
import com.solvezo.zhenlipai.common.utils.common.InputMethodUtil;
import com.solvezo.zhenlipai.common.viewmodel.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class AdvanceSearchViewModel extends AndroidViewModel {
    private final MutableLiveData<List<FieldOption>> mFilters = new MutableLiveData<>();
    private final MutableLiveData<ErrorInfo> mErrorInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> mSearching = new MutableLiveData<>();
    private final MutableLiveData<SearchReq> mPendingSearchRequest = new MutableLiveData<>();

    public final ObservableField<String> startDate = new ObservableField<>();
    public final ObservableField<String> endDate = new ObservableField<>();

    public final ObservableField<String> startAffectoi = new ObservableField<>();
    public final ObservableField<String> endAffectoi = new ObservableField<>();

    /**
     * Starts with three rows: a first row that cannot be deleted, with field and op index 0, then
     * rows with indices 3 and 4.
     */
    public AdvanceSearchViewModel(@NonNull Application application) {
        super(application);

        List<FieldOption> fields = new ArrayList<>();
        fields.add(createFirstOption());

        FieldOption k = new FieldOption();
        k.setOpIndex(3);
        k.setFieldIndex(3);
        fields.add(k);

        FieldOption j = new FieldOption();
        j.setOpIndex(4);
        j.setFieldIndex(4);
        fields.add(j);

        mFilters.setValue(fields);
    }

    /**
     * Clears the text fields and every row's term, but keeps the rows and their field and op
     * choices.
     */
    public void resetForm(View v) {
        startAffectoi.set("");
        endAffectoi.set("");
        startDate.set("");
        endDate.set("");

        List<FieldOption> fields = mFilters.getValue();
        if (fields != null && !fields.isEmpty()) {
            for (FieldOption filter : fields) {
                filter.setTerm("");
            }
            mFilters.postValue(fields);
        }
    }

    public void processSearch(View v) {
        // hide softkey
        Context viewContext = v.getContext();
        // The keyboard is hidden only when the view's context is an Activity; a wrapped context
        // skips this step.
        if (viewContext instanceof Activity) {
            Activity activity = (Activity) viewContext;
            InputMethodUtil.hideInputMethod(activity, null);
        }
        mSearching.postValue(false);

        List<FieldOption> fields = mFilters.getValue();
        if (fields == null || fields.isEmpty()) {
            showUiError("请输入检索关键词");
            return;
        }

        List<SearchFilter> filters = new ArrayList<>();

        // Rows with a null or blank term are skipped, so a form that has rows but no terms still
        // reaches the empty-filter error below.
        for (FieldOption field : fields) {
            String term = field.getTerm();
            if (term == null) {
                continue;
            }
            String trimmedTerm = term.trim();
            if (trimmedTerm.isEmpty()) {
                continue;
            }
            SearchFilter filter = new SearchFilter();
            filter.setField(field.getField());
            filter.setOption(field.getOp());
            filter.setTerm(trimmedTerm);

            filters.add(filter);
        }

        if(filters.isEmpty()) {
            showUiError("请输入检索关键词");
            return;
        }

        mSearching.postValue(true);

        //there are state order: mSearching then mPendingSearchRequest.
        SearchReq lastRequest = mPendingSearchRequest.getValue();

        SearchReq newReq = new SearchReq();
        newReq.setFilters(filters);
        // The language is carried over from the previous pending request, or is 0 when there is
        // none, for example after the fragment's view was destroyed.
        newReq.setLanguage(lastRequest != null ? lastRequest.getLanguage() : 0);
        newReq.setSearchType(1);

        String startDateStr = startDate.get();
        String endDateStr = endDate.get();
        if (startDateStr != null) {
            newReq.setPublicationDateStart(startDateStr.trim());
        }

        if (endDateStr != null) {
            newReq.setPublicationDateEnd(endDateStr.trim());
        }

        String startAffectoiStr = startAffectoi.get();
        String endAffectoiStr = endAffectoi.get();

        if (startAffectoiStr != null) {
            startAffectoiStr = startAffectoiStr.trim();
        }
        if (endAffectoiStr != null) {
            endAffectoiStr = endAffectoiStr.trim();
        }

        float sa, ea;

        // Blank bounds default to the full range: an empty start means 0 and an empty end means
        // 1000.
        if (startAffectoiStr == null || startAffectoiStr.isEmpty()) {
            sa = 0;
        } else {
            try {
                sa = Float.parseFloat(startAffectoiStr);
            } catch (NumberFormatException ex) {
                sa = 0;
            }
        }

        if (endAffectoiStr == null || endAffectoiStr.isEmpty()) {
            ea = 1000;
        } else {
            try {
                ea = Float.parseFloat(endAffectoiStr);
            } catch (NumberFormatException ex) {
                ea = 0;
            }
        }

        boolean ok = true;

        // Example: start "5" and end "2" passes the range check but fails the order check, so only
        // an error is posted. Both blank gives 0 and 1000, which String.valueOf stores as "0.0"
        // and "1000.0".
        if (sa < 0 || sa > 1000 || ea < 0 || ea > 1000) {
            showUiError("请输入(0-1000)范围内的影响因子");
            ok = false;
        } else if (ea < sa) {
            showUiError("结束因子小于起始因子");
            ok = false;
        }

        if (ok) {
            AffectoiInfo affectoi = new AffectoiInfo();
            affectoi.setStart(String.valueOf(sa));
            affectoi.setEnd(String.valueOf(ea));
            newReq.setAffectoiInfo(affectoi);
        }

        // A request is posted only when the affectoi range is valid; the date strings are sent as
        // typed, trimmed, without further checks.
        if (ok) {
            mPendingSearchRequest.postValue(newReq);
        }
    }

    /**
     * Removal relies on FieldOption equality, and the list is reposted only if a row was actually
     * removed.
     */
    public void processDelFilter(FieldOption filter) {
        if (filter == null) {
            return;
        }
        List<FieldOption> fields = mFilters.getValue();

        boolean changed = false;
        if (fields != null && !fields.isEmpty()) {
            if (fields.remove(filter)) {
                changed = true;
            }
        }
        if(changed) {
            mFilters.postValue(fields);
        }
    }

    /**
     * Adds a row at the end. An empty or missing list gets the non-deletable first row instead;
     * otherwise the new row is built from the current size, so a list of three rows adds
     * FieldOption(3).
     */
    public void processAddFilter() {
        List<FieldOption> fields = mFilters.getValue();
        if (fields == null) {
            fields = new ArrayList<>();
            fields.add(createFirstOption());
        } else if (fields.isEmpty()) {
            fields.add(createFirstOption());
        } else {
            fields.add(new FieldOption(fields.size()));
        }
        mFilters.postValue(fields);
    }

    private FieldOption createFirstOption() {
        FieldOption f= new FieldOption();
        f.setFieldIndex(0);
        f.setOpIndex(0);
        f.setCanDel(false);
        return f;
    }

    /**
     * Errors carry a fixed source and kind; the fragment shows only the message.
     */
    private void showUiError(String msg) {
        mErrorInfo.postValue(new ErrorInfo("advance-search", "ui", msg));
    }

    /**
     * Uses setValue, so callers must be on the main thread; the fragment calls it from
     * onDestroyView.
     */
    public void clearLastRequest() {
        mPendingSearchRequest.setValue(null);
    }

    public LiveData<ErrorInfo> getErrorInfo() {
        return mErrorInfo;
    }

    public LiveData<List<FieldOption>> getFilters() {
        return mFilters;
    }


    public LiveData<SearchReq> getPendingSearchRequest() {
        return mPendingSearchRequest;
    }

    public LiveData<Boolean> getSearching() {
        return mSearching;
    }
}
