/*
 * Shows one station's photos, with an optional spherical panorama, above a horizontal thumbnail
 * strip. loadData reads the station from the intent. addImages builds one thumbnail entry per URL,
 * and loadPanoramaAndImages loads the panorama texture into the BallView and one PhotoView page
 * per remaining URL. When a panorama exists, thumbnail index 0 stands for it and every pager index
 * is one lower than its thumbnail index. pageListener and onItemClick keep the pager, thumbnail
 * selection and strip scroll in step, and tapping the image area slides the title and bottom bars
 * in and out.
 */
package cn.com.welrafen.ui.site;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import cn.com.welrafen.R;
import cn.com.welrafen.base.BaseActivity;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.model.entity.SiteImgEntity;
import cn.com.welrafen.model.entity.StationEntity;
import cn.com.welrafen.contract.ProgressContract;
import cn.com.welrafen.mvp.presenter.station.StationPresenter;
import cn.com.welrafen.ui.adapter.ThumbnailAdapter;
import cn.com.welrafen.ui.utils.MyRelativeLayout;
import cn.com.welrafen.ui.utils.MyViewPager;
import cn.com.welrafen.ui.utils.OnPageChangeAdapter;
import cn.com.welrafen.ui.utils.ScreenUtils;
import cn.com.welrafen.ui.utils.ViewPagerAdapter;
import cn.com.welrafen.ui.utils.ball.BallView;
import cn.com.welrafen.ui.utils.dialog.AuthDialogs;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.ui.utils.image.progress.ProgressListener;
import cn.com.welrafen.ui.utils.recycler.BaseListAdapter;
import cn.com.welrafen.utils.BitmapUtils;
import cn.com.welrafen.utils.DensityUtils;
import cn.com.welrafen.utils.SharedPrefsUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PanoramaActivity extends BaseActivity<StationPresenter> implements ProgressContract.ProgressView, BaseListAdapter.ListActionListener {

    @BindView(R.id.ballView)
    BallView ballView;
    @BindView(R.id.rl_img)
    MyRelativeLayout rlImg;
    @BindView(R.id.pager)
    MyViewPager viewPager;
    @BindView(R.id.list_img)
    RecyclerView listImg;
    @BindView(R.id.ly_site_img_bottom)
    LinearLayout lySiteImgBottom;
    @BindView(R.id.rel_title)
    LinearLayout relTitle;
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.progress)
    ProgressBar progress;
    private ViewTarget ballTarget;
    private ThumbnailAdapter imageAdapter;
    private List<View> pageViews = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    private List<SiteImgEntity> imageEntities = new ArrayList<>();
    /**
     * Index 0 also serves as the panorama texture when its download fails; the array is passed to
     * ThumbnailAdapter at construction.
     */
    private int[] defaultImageIds = {R.mipmap.site_img_default_1, R.mipmap.site_img_default_2, R.mipmap.site_img_default_3, R.mipmap.site_img_default_4, R.mipmap.site_img_default_5};
    private double imageSize;
    /**
     * Even values mean the bars are showing and the next toggle hides them; odd values mean they
     * are hidden.
     */
    private int toggleCount = 0;
    private StationEntity station;
    /**
     * Starts at -1 so the first thumbnail tap never matches and is always handled; both pager
     * swipes and taps update it.
     */
    private int selectedPosition = -1;
    /**
     * True when the station has a non-empty panorama URL, which decides the index offset between
     * pager and thumbnails.
     */
    private boolean hasPanorama = false;

    private OnPageChangeAdapter pageListener = new OnPageChangeAdapter() {
        @Override
        public void onPageSelected(int position) {
            // A pager page maps to the thumbnail one place to its right when a panorama exists;
            // for example, page 2 selects thumbnail 3.
            int pos = position;
            if (hasPanorama) {
                pos += 1;
            }
            selectedPosition = pos;
            updateSelection(pos);
            int scrollPos = pos;
            // For the first photo page the strip scrolls to 0 instead, so the panorama thumbnail
            // stays in view.
            if (hasPanorama && position == 0) {
                scrollPos = 0;
            }
            listImg.smoothScrollToPosition(scrollPos);
        }
    };

    @Override
    protected void initViews() {
        createActivityComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_panorama;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // 需要执行时,表明透明状态栏已开启,顶部View高度需要加上
        ScreenUtils.setTranslucentStatus(activity);
        // With the translucent status bar enabled, this spacer is given the status bar's height so
        // the title sits below it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.getStatusBarHeight((Context) activity));
        statusBarView.setLayoutParams(params);

        // Assuming 68dp is 204px on a 1080px-wide screen, the first step gives (1080 - 204) / 9 ≈
        // 97.3, and the next line doubles it to about 194.7px per thumbnail side.
        imageSize = (Constants.screenWidth - DensityUtils.dpToPx(this, 68.0f)) / 9.0;                    // 缩略图大小: (屏幕宽度 - 68dp) / 9
        imageSize = imageSize + imageSize;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        listImg.setLayoutManager(layoutManager);
        listImg.setClipToPadding(false);
        // Padding sits on the left, top and bottom only, and clipToPadding is off, so items scroll
        // through the left padding.
        listImg.setPadding(DensityUtils.dpToPx(this, 10.0f), DensityUtils.dpToPx(this, 10.0f), 0, DensityUtils.dpToPx(this, 10.0f));

        rlImg.setOnChangeAnimListener(new MyRelativeLayout.OnChangeAnimListener() {
            @Override
            public void onChangeAnim() {
                toggleBars();
            }
        });

        imageAdapter = new ThumbnailAdapter(activity, defaultImageIds, imageSize, imageSize);
        pagerAdapter = new ViewPagerAdapter();

        viewPager.setAdapter(pagerAdapter);
        listImg.setAdapter(imageAdapter);

        viewPager.addOnPageChangeListener(pageListener);

        imageAdapter.setListActionListener(this);

        // When Glide delivers the panorama, the drawable's current frame becomes a Bitmap texture,
        // and only then is the ball view made visible.
        ballTarget = new ViewTarget<BallView, GlideDrawable>(ballView) {

            @Override
            public void onResourceReady(GlideDrawable target, GlideAnimation<? super GlideDrawable> glideAnimation) {
                view.setTexture(BitmapUtils.drawableToBitmap(target.getCurrent()));
                view.setVisibility(View.VISIBLE);
            }
        };

    }

    @Override
    protected void loadData() {
        // The intent must carry a parcelable "stationEntity"; the calls that follow use it without
        // a null check.
        station = getIntent().getParcelableExtra("stationEntity");
        setTitle(station.getName());
        setSubtitle((CharSequence) station.getAddress());
        hasPanorama = !TextUtils.isEmpty(station.getPanoramaUrl());
        // The pager is made visible only when there is no panorama; otherwise it keeps its layout
        // visibility until a photo thumbnail is tapped.
        if (!hasPanorama) {
            viewPager.setVisibility(View.VISIBLE);
        }
        // 判断是否需要显示全景提示
        showPanoramaHint();
        // addImages runs before loadPanoramaAndImages, which removes the first URL from the list
        // it receives when a panorama exists.
        addImages(station.getThumbUrlList());
        loadPanoramaAndImages(station.getThumbUrlList());

    }

    public void toggleBars() {
        // Each toggle moves both bars over 400ms, the bottom bar down by its own height and the
        // title up by its own height, or both back to 0.
        if (toggleCount % 2 == 0) {
            ObjectAnimator.ofFloat(lySiteImgBottom, "translationY", lySiteImgBottom.getHeight()).setDuration(400).start();
            ObjectAnimator.ofFloat(relTitle, "translationY", -relTitle.getHeight()).setDuration(400).start();
        } else {
            ObjectAnimator.ofFloat(lySiteImgBottom, "translationY", 0).setDuration(400).start();
            ObjectAnimator.ofFloat(relTitle, "translationY", 0).setDuration(400).start();
        }
        toggleCount++;
    }

    public void updateSelection(int position) {
        // Exactly the entity whose index equals position is marked selected; a position out of
        // range clears every mark. The whole list is then redrawn.
        for (int j = 0; j < imageAdapter.getData().size(); j++) {
            SiteImgEntity temp = (SiteImgEntity) imageAdapter.getData().get(j);
            if (position == j) {
                temp.setSelect(true);
            } else {
                temp.setSelect(false);
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the thumbnail that is already selected does nothing.
        if (position != selectedPosition) {
            selectedPosition = position;
            updateSelection(position);
            // The panorama thumbnail hides the pager and leaves the ball view on screen.
            if (position == 0 && hasPanorama) {
                viewPager.setVisibility(View.GONE);
                listImg.smoothScrollToPosition(position);
            } else {
                if (viewPager.getVisibility() == View.GONE) {
                    viewPager.setVisibility(View.VISIBLE);
                }
                // Converts a thumbnail index to a pager index, for example thumbnail 3 to page 2
                // when a panorama exists, and jumps there without animation.
                int pos = hasPanorama ? (position - 1) : position;
                viewPager.setCurrentItem(pos, false);
                // Tapping the second-last or second thumbnail scrolls the strip to its last or
                // first item; for example, with 5 entries, tapping index 3 scrolls to 4.
                if (position == imageEntities.size() - 2) {
                    listImg.smoothScrollToPosition(imageEntities.size() - 1);
                } else if (position == 1) {
                    listImg.smoothScrollToPosition(0);
                }
            }
        }
    }

    private void addImages(List<String> imageUrls) {
        // A null list adds no entries and never calls setData.
        if (imageUrls != null) {
            for (int i = 0; i < imageUrls.size(); i++) {
                // Only the first URL starts selected, which matches selectedPosition's first
                // meaningful value being 0.
                if (i == 0) {
                    SiteImgEntity siteImgEntity = new SiteImgEntity(imageUrls.get(i), true);
                    imageEntities.add(siteImgEntity);
                } else {
                    SiteImgEntity siteImgEntity = new SiteImgEntity(imageUrls.get(i), false);
                    imageEntities.add(siteImgEntity);
                }
            }
            imageAdapter.setData(imageEntities);
        }
    }


    private void loadPanoramaAndImages(List<String> imageUrls) {
        if (imageUrls != null) {
            // With a panorama, the first URL is dropped here, so page 0 shows the second URL and
            // thumbnail 0 has no page.
            if (!TextUtils.isEmpty(station.getPanoramaUrl())) {
                imageUrls.remove(0);
            }

            if (hasPanorama) {
                // The panorama goes into ballTarget with Priority.LOW, and its download progress
                // drives the progress bar.
                ImageLoader.loadInto(activity, station.getPanoramaUrl(), ballTarget,
                        true, new RequestListener() {
                            @Override
                            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                                // On a failed load, the first default image is decoded and shown
                                // on the ball view instead.
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), defaultImageIds[0]);
                                ballView.setTexture(bitmap);
                                ballView.setVisibility(View.VISIBLE);
                                // Returning false, under Glide's RequestListener contract, lets
                                // Glide continue its normal handling instead of treating the event
                                // as consumed.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        }, new ProgressListener() {
                            @Override
                            public void onProgress(long bytesRead, long totalBytes, boolean isDone) {
                                // Progress is a whole percentage; for example, 512 of 2048 bytes
                                // gives 25.
                                updateProgress((int) (100 * bytesRead / totalBytes));
                            }
                        }, Priority.LOW, -1);
            }
            for (int i = 0; i < imageUrls.size(); i++) {
                PhotoView photoView = new PhotoView(PanoramaActivity.this);
                // Progress is tracked for only one download: the panorama when one exists,
                // otherwise the first photo page.
                if (!hasPanorama && i == 0) {
                    ImageLoader.loadWithProgress(activity, imageUrls.get(i), photoView, 0, 0, true, true, R.mipmap.site_img_default_1
                            , new ProgressListener() {
                                @Override
                                public void onProgress(long bytesRead, long totalBytes, boolean isDone) {
                                    updateProgress((int) (100 * bytesRead / totalBytes));
                                }
                            },Priority.LOW
                    );
                } else {
                    ImageLoader.load(activity, imageUrls.get(i), photoView, true, true, R.mipmap.site_img_default_1);
                }
                pageViews.add(photoView);
                // The growing list is handed to the pager adapter again after each page is added.
                pagerAdapter.setViews(pageViews);
            }
        }
    }

    public void updateProgress(int progress) {
        if (this.progress != null) {
            // Reaching or passing the maximum hides the bar for good; lower values only move it.
            // The null check covers a call after the views are gone.
            if (progress >= this.progress.getMax()) {
                this.progress.setVisibility(View.GONE);
            } else {
                this.progress.setProgress(progress);
            }
        }
    }

    @Override
    public void showPanoramaHint() {
        // The hint dialog is shown at most once across launches; the flag is saved right after the
        // dialog is first shown.
        if (hasPanorama && !SharedPrefsUtils.getBoolean(Constants.PANORAMA_EXIST_KEY)) {
            //如果已经有了全景图并且没有提示过，显示
            AuthDialogs.showHintDialog(activity);
            SharedPrefsUtils.putBoolean(Constants.PANORAMA_EXIST_KEY, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a ball view that was never bound before its texture is released.
        if (ballView != null) {
            ballView.releaseTexture();
        }
        pageListener = null;
    }
}
