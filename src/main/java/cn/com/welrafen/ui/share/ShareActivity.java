/*
 * Shows four share buttons and sends one fixed piece of content to the channel that was tapped.
 * loadData builds the ShareContent once from string resources. A tap first goes through
 * CallPermissionHelper, and only its no-argument callback starts ShareUtils.share2 with this
 * activity as the ShareCallback. The three callback methods then toast the stored channel name
 * plus a status suffix. Activity results and teardown are also passed to ShareUtils, so a share
 * started here is finished and released through the same helper.
 */
package cn.com.welrafen.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.App;
import cn.com.welrafen.R;
import cn.com.welrafen.base.SimpleActivity;
import cn.com.welrafen.ui.utils.permission.CallPermissionHelper;

import com.gallenor.acp.b;
import com.share.utils.ShareCallback;
import com.share.utils.ShareContent;
import com.share.utils.ShareUtils;

import java.util.List;

public class ShareActivity extends SimpleActivity implements ShareCallback {
    @BindView(R.id.qq_share)
    Button qqShare;
    @BindView(R.id.wb_share)
    Button wbShare;
    @BindView(R.id.wx_friend_share)
    Button wxFriendShare;
    @BindView(R.id.wx_circle_of_friends_share)
    Button wxCircleOfFriendsShare;
    /**
     * Built once in loadData and reused for every channel, so loadData must have run before any
     * button tap can share.
     */
    private ShareContent shareContent;
    private int iconResId;
    /**
     * Set in the switch just before each share2 call and read by onResult, onError and onCancel,
     * so it always names the most recently tapped channel.
     */
    private String shareChannelName;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {
        iconResId = R.mipmap.ic_launcher;
        final String shareTxt = getResources().getString(R.string.share_content);
        final String shareTitle = getResources().getString(R.string.share_title);
        final String targetUrl = getResources().getString(R.string.share_url);
        shareContent = new ShareContent(targetUrl, shareTitle, shareTxt);
    }

    @OnClick({R.id.qq_share, R.id.wb_share, R.id.wx_friend_share, R.id.wx_circle_of_friends_share})
    public void onClick(final View view) {
        // The final view parameter lets the anonymous callback read the tapped id later; the
        // List-argument callback is empty, so on that path nothing is shared and no toast appears.
        CallPermissionHelper.requestPermissions(ShareActivity.this, new b() {
            @Override
            public void a(List<String> deniedPermissions) {
            }

            @Override
            public void a() {
                // Each case stores the channel name before calling share2, so the name is already
                // in place when a callback arrives; an id outside the four cases does nothing.
                switch (view.getId()) {
                    case R.id.qq_share:
                        shareChannelName = getResources().getString(R.string.share_qq);
                        ShareUtils.share2(ShareActivity.this, ShareUtils.SHARE_ACTION.QQ, shareContent, ShareActivity.this, iconResId);
                        break;
                    case R.id.wb_share:
                        shareChannelName = getResources().getString(R.string.share_xl);
                        ShareUtils.share2(ShareActivity.this, ShareUtils.SHARE_ACTION.SINA, shareContent, ShareActivity.this, iconResId);
                        break;
                    case R.id.wx_friend_share:
                        shareChannelName = getResources().getString(R.string.share_wx_f);
                        ShareUtils.share2(ShareActivity.this, ShareUtils.SHARE_ACTION.WEIXIN, shareContent, ShareActivity.this, iconResId);
                        break;
                    case R.id.wx_circle_of_friends_share:
                        shareChannelName = getResources().getString(R.string.share_wx_p);
                        ShareUtils.share2(ShareActivity.this, ShareUtils.SHARE_ACTION.WEIXIN_CIRCLE, shareContent, ShareActivity.this, iconResId);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to ShareUtils after the superclass, with no filtering by request
        // code.
        ShareUtils.handleActivityResult(ShareActivity.this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the share2 calls above; it runs after super.onDestroy.
        ShareUtils.release2(this);
    }

    @Override
    public void onResult() {
        // The channel name is joined to the resource suffix with no separator; onError and
        // onCancel build their text the same way. All three read resources through
        // App.getInstance() rather than this activity.
        toastUtils.showShort(shareChannelName + App.getInstance().getResources().getString(R.string.share_success));

    }

    @Override
    public void onError() {
        toastUtils.showShort(shareChannelName + App.getInstance().getResources().getString(R.string.share_error));
    }

    @Override
    public void onCancel() {
        toastUtils.showShort(shareChannelName + App.getInstance().getResources().getString(R.string.share_cancel));
    }
}
