/*
 * A vertical layout with a ViewPager carousel of vehicle photos and a row of indicator dots
 * beneath it. setImageBeans stores the caller's list by reference. addImage and removeImage change
 * that same list, then rebuild everything by calling refreshPages, updateIndicators and
 * setIndicatorStyle in that order, since the styling step reads the indicators the step before it
 * creates. While fewer than three photos have verifyType "0", an extra add page follows the last
 * photo and a matching hint indicator follows the last dot. Taps are reported to the add and
 * delete listeners rather than acted on here.
 */
package cn.com.welrafen.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.welrafen.R;
import cn.com.welrafen.model.json.ValiDateTheCarHistoryInfoResultJson;
import cn.com.welrafen.ui.utils.OnPageChangeAdapter;
import cn.com.welrafen.ui.utils.ViewPagerAdapter;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class VehicleViewPicturesCarouseLayout extends LinearLayout {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private Context context;
    private ViewPagerAdapter pictureAdapter;

    /**
     * Null until setImageBeans is called. refreshPages, canAddMore, addImage and removeImage all
     * read it, so setImageBeans has to come first.
     */
    private List<ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.ImageBean> imageBeans = null;
    private List<ImageView> indicatorViews = new ArrayList<>();
    /**
     * Pages handed to the adapter: one per photo, plus one trailing add page when more photos may
     * be added.
     */
    private List<View> pageViews = new ArrayList<>();
    /**
     * The limit applies only to photos with verifyType "0"; others do not count toward it.
     */
    private final int maxUploadCount = 3;
    private OnAddPhotoClickListener addPhotoListener;
    private OnDeletePhotoClickListener deletePhotoListener;


    public VehicleViewPicturesCarouseLayout(Context context) {
        this(context,null);
    }

    public VehicleViewPicturesCarouseLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VehicleViewPicturesCarouseLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.vehicle_view_pictures_carouse_layout,this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicatorLayout = (LinearLayout) findViewById(R.id.ly_indicator);

        pictureAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pictureAdapter);
        // Puts a 36 dp gap between pages and keeps two pages alive on each side of the current
        // one.
        viewPager.setPageMargin(DensityUtils.dpToPx(context,36));
        viewPager.setOffscreenPageLimit(2);

        viewPager.addOnPageChangeListener(new OnPageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the dots in step with swipes; addImage and removeImage call
                // setIndicatorStyle themselves after a rebuild.
                setIndicatorStyle(position);
            }
        });
    }

    // 设置图片bean
    public void setImageBeans(List<ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.ImageBean> imageBeans) {
        // The list is kept, not copied, so later addImage and removeImage calls modify the
        // caller's list.
        this.imageBeans = imageBeans;
        refreshPages();
        updateIndicators(this.imageBeans.size());
        setIndicatorStyle(0);
    }

    // 刷新图片列表
    public void refreshPages(){
        // 清空旧的页面
        viewPager.removeAllViews();
        pageViews.clear();
        // 没有图片时展示添加按钮
        if (imageBeans == null || imageBeans.size() == 0){
            // An empty list yields only the add page, tagged with position 0.
            addAddButton(0);
        }
        // 将图片添加进viewPager
        for (int i = 0; i < imageBeans.size(); i++) {
            ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.ImageBean imgInfo = imageBeans.get(i);
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_carousel_figure, null);
            ImageView img = (ImageView)rootView.findViewById(R.id.imgView);
            // A file Uri takes precedence over the remote URL, so photos added through addImage
            // with a Uri load from it.
            Object uri = imgInfo.getUri() != null? imgInfo.getUri() :imgInfo.getImageUrl();
            ImageLoader.load(context,uri,img,R.mipmap.validate_the_car_default);

            ImageView delete = (ImageView) rootView.findViewById(R.id.img_delete);
            // The tag carries this photo's index in imageBeans, which the click handler reports to
            // the delete listener.
            delete.setTag(i);

            // 只有verifyType为"0"的照片才可以删除
            if ("0".equals(imgInfo.getVerifyType())) {
                // Only type "0" photos get the delete icon made visible and given a click handler
                // here.
                delete.setVisibility(VISIBLE);
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        notifyPhotoDeleted((Integer)view.getTag());
                    }
                });
            }
            pageViews.add(rootView);
            // 不可添加继续添加，可添加时在最后一张添加添加按钮
            if (canAddMore() && i == imageBeans.size() -1){
                addAddButton(i);
            }
        }
        // The rebuilt list is passed to the adapter so the pager shows the new pages.
        pictureAdapter.setViews(pageViews);
    }

    // 添加添加照片按钮
    public void addAddButton(int position){
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.carousel_figure_add, null);

        rootView.setTag(position);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (addPhotoListener != null){
                    addPhotoListener.onAddPhotoClick((Integer)view.getTag());
                }
            }
        });

        // Appends to the end of pageViews, so it must be called after the pages it should follow.
        pageViews.add(rootView);
    }

    // 更新指示点列表
    public void updateIndicators(int size) {
        // Rebuilt from scratch each time: size dots, each with an 8 dp right margin, then one hint
        // image after the last dot when canAddMore is true. A size of 0 leaves the row empty, even
        // though refreshPages still shows the add page.
        indicatorLayout.removeAllViews();
        indicatorViews.clear();

        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DensityUtils.dpToPx(context, 8), 0);
            img.setLayoutParams(params);
            indicatorLayout.addView(img);
            img.setImageDrawable(getResources().getDrawable(R.drawable.validate_the_car_banner_indicator_unselected_radius));
            indicatorViews.add(img);

            // 不可添加继续添加，可添加时在最后一张圆点旁边添加添加按钮
            if (canAddMore() && i == size - 1){
                ImageView addBtnImg = new ImageView(context);
                LinearLayout.LayoutParams paramsAddBtn = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                paramsAddBtn.setMargins(0, 0, DensityUtils.dpToPx(context, 8), 0);
                addBtnImg.setLayoutParams(paramsAddBtn);
                addBtnImg.setImageResource(R.mipmap.un_select_carousel_hint);
                indicatorLayout.addView(addBtnImg);
                // The hint is stored in indicatorViews too, so indicator indices match page
                // indices, with the add page last.
                indicatorViews.add(addBtnImg);
            }
        }
    }

    // 实现指示点的样式的方法实现
    public void setIndicatorStyle(int position) {
        // When canAddMore is true, the last indicator is the add hint and gets the hint images;
        // every other indicator gets the selected drawable only at position. E.g. two photos with
        // room for more give three indicators, where position 2 selects the hint and position 0
        // the first dot. This only restyles the dots and does not move the pager.
        for (int i = 0; i < indicatorViews.size(); i++) {
            ImageView img = indicatorViews.get(i);
            // 可继续添加时，最后一个指示点为添加按钮的提示
            if (position == i && i == indicatorViews.size() - 1 && canAddMore()){
                img.setImageResource(R.mipmap.select_carousel_hint);
            }else if(i == indicatorViews.size() - 1 && canAddMore()){
                img.setImageResource(R.mipmap.un_select_carousel_hint);
            }else if (position == i) {
                img.setImageDrawable(getResources().getDrawable(R.drawable.validate_the_car_banner_indicator_selected_radius));
            } else {
                img.setImageDrawable(getResources().getDrawable(R.drawable.validate_the_car_banner_indicator_unselected_radius));
            }
        }
    }

    // 添加图片
    public void addImage(String imageUrl, Uri fileUri){
        // Computed before the list grows. With an add page present, pageViews.size() - 1 is the
        // add page's index, which the new photo occupies after the rebuild; e.g. one photo plus
        // the add page gives 1.
        int position = pageViews.size() - 1;
        // New photos get verifyType "0", so they count toward maxUploadCount and can be deleted.
        ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.ImageBean
                imageBean = new ValiDateTheCarHistoryInfoResultJson.ImageInfosBean.ImageBean("0",imageUrl,fileUri);
        this.imageBeans.add(imageBean);
        refreshPages();
        updateIndicators(this.imageBeans.size());
        setIndicatorStyle(position);
    }

    // 通知删除照片
    public void notifyPhotoDeleted(int position){
        // Only reports the index; nothing is removed until the caller calls removeImage.
        if (deletePhotoListener != null){
            deletePhotoListener.onPhotoDeleted(position);
        }
    }

    // 删除图片
    public void removeImage(int position){
        // After the rebuild the same index goes to setIndicatorStyle, selecting the dot at the
        // removed photo's old position.
        this.imageBeans.remove(position);
        refreshPages();
        updateIndicators(this.imageBeans.size());
        setIndicatorStyle(position);
    }

    // 设置添加照片回调
    public void setOnAddPhotoClickListener(OnAddPhotoClickListener onAddPhotoClickListener) {
        addPhotoListener = onAddPhotoClickListener;
    }

    // 设置删除照片回调
    public void setOnDeletePhotoClickListener(OnDeletePhotoClickListener onDeletePhotoClickListener) {
        deletePhotoListener = onDeletePhotoClickListener;
    }

    public interface OnAddPhotoClickListener{
        public void onAddPhotoClick(int positon);
    }

    public interface OnDeletePhotoClickListener{
        public void onPhotoDeleted(int positon);
    }

    /**
     * Counts photos whose verifyType is "0" and allows more while that count is below
     * maxUploadCount; e.g. two of type "0" plus one of another type give a count of 2, so it
     * returns true.
     */
    public boolean canAddMore(){
        boolean haveAdd = false;
        int count = 0;
        for (int i = 0; i < imageBeans.size(); i++) {
            if (imageBeans.get(i).getVerifyType().equals("0")){
                count++;
            }
        }
        if (count < maxUploadCount){
            haveAdd = true;
        }
        return haveAdd;
    }
}
