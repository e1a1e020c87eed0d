/*
 * Shows an auth image in a zoomable preview and lets the user either ask for a retake or just
 * close. restoreState reads the image source and type from the launching Intent. When retake is
 * chosen, the click handler sends that type back as the result.
 */
package cn.com.welrafen.ui.personalcenter.userauth.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.face.detail.FaceDetailPresenter;
import cn.com.welrafen.ui.utils.image.ImageLoader;

import com.github.chrisbanes.photoview.PhotoView;

public class AuthPreviewActivity extends BaseActivity<FaceDetailPresenter> {

    @BindView(R.id.img_preview)
    PhotoView imgPreview;
    @BindView(R.id.btn_re_take)
    Button btnReTake;
    @BindView(R.id.btn_back)
    Button btnBack;

    /**
     * Image type from the "imgType" extra, held only so a retake can echo it back to the caller.
     */
    private String imgType;

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_preview;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String imgUrl = intent.getStringExtra("imgUrl");
        Uri uri = intent.getParcelableExtra("uri");
        imgType = intent.getStringExtra("imgType");

        // A "uri" extra takes precedence; the "imgUrl" string is used only when no Uri was
        // supplied.
        if (uri != null) {
            ImageLoader.load(this, uri, imgPreview, true);
        } else {
            ImageLoader.load(this, imgUrl, imgPreview, true);
        }
    }

    @Override
    protected void loadData() {

    }

    @OnClick({R.id.btn_re_take, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_re_take:
                // Returning RESULT_OK with the same imgType lets the caller tell which image the
                // retake concerns. The back button sets no result, so the caller sees the default
                // RESULT_CANCELED.
                setResult(RESULT_OK, new Intent().putExtra("imgType", imgType));
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
        }
    }

}
