/*
 * Lets the user pick one reason for cancelling a relay and submit it, with optional free text of
 * at most 50 characters when the last reason is chosen. restoreState reads relayId from the intent
 * and wires the list and the commit button. loadData builds the reason list, hands it to the
 * adapter and then sizes the ListView to fit every row. The selection lives in the CauseInfo flags
 * plus selectedPosition; onClick sends the selected reason's type code to the presenter, and its
 * showShareResult callback closes the screen.
 */
package cn.com.welrafen.ui.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.model.entity.CauseInfo;
import cn.com.welrafen.model.entity.UserEntity;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.contract.ShareContract;
import cn.com.welrafen.order.presenter.RelayCancelPresenter;
import cn.com.welrafen.ui.adapter.CauseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择取消原因
 */
public class CancelOrderCauseCarActivity extends BaseActivity<RelayCancelPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, ShareContract.View2
{
    /** 接力ID */
    private String relayId;
    private ListView listView;
    private CauseAdapter adapter = null;
    /**
     * Reasons shown in the list; onItemClick flips the selection flags on these objects and then
     * has the adapter redraw.
     */
    private List<CauseInfo> causeList = null;
    private EditText causeEditText;
    private Button commitButton;

    /** 选择选项 */
    private int selectedPosition = 0;

    @Override protected void initViews()
    {
        getComponent().inject(this);
    }

    @Override protected int getLayoutId()
    {
        return R.layout.activity_cancel_cause;
    }

    @Override protected void restoreState(Bundle savedInstanceState)
    {
        setTitle("取消原因");
        // Null if the caller passed no such extra; it is forwarded to queryShare as is.
        relayId = getIntent().getStringExtra("relayId");

        listView = (ListView) findViewById(R.id.listView);
        causeEditText = (EditText) findViewById(R.id.et_cause);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override protected void loadData()
    {
        adapter = new CauseAdapter(activity);
        causeList = new ArrayList<>();

        // Fills causeList before it is handed to the adapter.
        buildCauseList();

        adapter.addItems(causeList);
        listView.setAdapter(adapter);

        // Must run after setAdapter, because it reads the adapter back from the ListView and does
        // nothing when none is set.
        adjustListViewHeight();
    }

    /**
     * Picks the reason set by order status, adding wait- and contact-related reasons only when
     * relay status is 2. For example, order status 3 with relay status 1 gives three reasons with
     * codes 100, 101 and 105, while any other order status with relay status 2 gives seven, codes
     * 200 to 206. Both branches add the other-reason entry last, which onItemClick relies on.
     */
    private void buildCauseList()
    {
        UserEntity user = SearchHistoryModel.getInstance().getUser();
        if (user.getOrderStatus() == 3) {
            causeList.add(new CauseInfo("无法在约定的时间/地点到达", false, 100));
            causeList.add(new CauseInfo("行程有变，无法接力", false, 101));
            if (user.getRelayStatus() == 2) {
                causeList.add(new CauseInfo("过早提前到达，不愿等待", false, 102));
                causeList.add(new CauseInfo("对方超时到达，无法等待", false, 103));
                causeList.add(new CauseInfo("联系不上对方", false, 104));
            }
            causeList.add(new CauseInfo("其他原因", false, 105));
        }
        else {
            causeList.add(new CauseInfo("个人原因选择其他交通工具", false, 200));
            causeList.add(new CauseInfo("无法在约定的时间/地点到达", false, 201));
            if (user.getRelayStatus() == 2) {
                causeList.add(new CauseInfo("对方过早提前到达", false, 202));
                causeList.add(new CauseInfo("对方超时到达，无法等待", false, 203));
                causeList.add(new CauseInfo("联系不上对方", false, 204));
                causeList.add(new CauseInfo("车辆续航不足", false, 205));
            }
            causeList.add(new CauseInfo("其他原因", false, 206));
        }
    }

    /**
     * Presenter callback after the submit; it simply closes this screen.
     */
    @Override public void showShareResult()
    {
        finish();
    }


    /**
     * Toggles the tapped row and clears every other row, so at most one reason is selected. The
     * commit button follows the tapped row's new state: tapping row 1 twice first selects it and
     * then deselects it, which disables the button again.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        for (int i = 0; i < causeList.size(); i++) {
            CauseInfo info = causeList.get(i);
            if (i == position) {
                selectedPosition = position;
                info.setIsSelect(!info.getIsSelect());
                commitButton.setEnabled(info.getIsSelect());
            }
            else {
                info.setIsSelect(false);
            }
        }

        // The text box is shown only while the last entry, the other-reason item, is selected.
        if (causeList.get(causeList.size() - 1).getIsSelect()) {
            causeEditText.setVisibility(View.VISIBLE);
        }
        else {
            causeEditText.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override public void onClick(View view)
    {
        switch (view.getId()) {
        case R.id.btn_commit:
            // Empty text passes; text longer than 50 characters is refused with a toast and
            // nothing is sent.
            if (!TextUtils.isEmpty(causeEditText.getText()) && causeEditText.getText().length() > 50) {
                showToastText("取消原因不能大于50个字符");
                return;
            }
            presenter.queryShare(relayId, causeList.get(selectedPosition).getType(), causeEditText.getText().toString());
            break;
        }
    }

    /**
     * Gives the ListView an explicit height equal to all rows plus the dividers between them, so
     * every reason shows at once. For example, four rows of 48px with 1px dividers give 4×48 + 3×1
     * = 195px.
     */
    public void adjustListViewHeight()
    {
        ListAdapter listAdapter = listView.getAdapter(); //得到父View的adapter
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so each row reports its natural
            // height.
            listItem.measure(0, 0); // 计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
