/*
 * Binds SearchActivity's views by id and routes clicks on four of them to its onClick. The
 * constructor looks up each required view in the source tree, casts it to the field's type and
 * stores it on the activity. The four clickable views are also kept here so that unbind can remove
 * their listeners. unbind clears every bound field and listener and can run only once per binding.
 */
package cn.com.welrafen.ui.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.welrafen.R;
import cn.com.welrafen.ui.widget.EditTextWithDel;
import cn.com.welrafen.ui.widget.scrollview.RLScrollView;

import com.yalantis.phoenix.PulltoRefreshListView;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View lyBackView;
    private View etSearchView;
    private View tvSearchView;
    private View tvClearSearchView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Without an explicit source, views are looked up in the window's decor view, so the
        // activity's content view must already be set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming the field and method from this
        // description, when the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.ly_back, "field 'lyBack' and method 'onClick'");
        target.lyBack = Utils.castView(view, R.id.ly_back, "field 'lyBack'", RelativeLayout.class);
        lyBackView = view;
        // The debouncing listener lets one click through and ignores further clicks until it
        // re-enables itself from a posted task, then forwards the view to onClick, which switches
        // on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditTextWithDel.class);
        etSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        tvSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without click handlers are only found and cast; a missing id or a view of the
        // wrong type fails the same way as above.
        target.listViewHistory = Utils.findRequiredViewAsType(source, R.id.listView_history, "field 'listViewHistory'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_search, "field 'tvClearSearch' and method 'onClick'");
        target.tvClearSearch = Utils.castView(view, R.id.tv_clear_search, "field 'tvClearSearch'", TextView.class);
        tvClearSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.listViewSearch = Utils.findRequiredViewAsType(source, R.id.listView_search, "field 'listViewSearch'", PulltoRefreshListView.class);
        target.lyHis = Utils.findRequiredViewAsType(source, R.id.ly_his, "field 'lyHis'", LinearLayout.class);
        target.tvSearchNoResult = Utils.findRequiredViewAsType(source, R.id.tv_search_no_result, "field 'tvSearchNoResult'", TextView.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", LinearLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RLScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyBack = null;
        target.etSearch = null;
        target.tvSearch = null;
        target.listViewHistory = null;
        target.tvClearSearch = null;
        target.listViewSearch = null;
        target.lyHis = null;
        target.tvSearchNoResult = null;
        target.rlSearch = null;
        target.rootLayout = null;
        target.scrollView = null;

        // Listeners are detached through the kept view references, which are then dropped, so the
        // views no longer lead back to the activity through this binding.
        lyBackView.setOnClickListener(null);
        lyBackView = null;
        etSearchView.setOnClickListener(null);
        etSearchView = null;
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;
        tvClearSearchView.setOnClickListener(null);
        tvClearSearchView = null;
    }
}
