/*
 * Draws a car diagram: a background image sized to fit the space, plus ten name plates, each
 * holding a label and a damage-count text, placed around the background. initLayout must be called
 * once before any other method, because it creates the lists and maps and builds the views in
 * dependency order. Tapping a part's label passes its CarPart to the registered listener and
 * records it as the current part. Damage counts can then be updated by image name or for the
 * current part. Image-info maps keyed by image name are kept alongside for callers to read and
 * fill.
 */
package cn.com.welrafen.ui.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.common.Constants;
import cn.com.welrafen.model.json.ValiDateTheCarHistoryInfoResultJson.ImageInfosBean;
import cn.com.welrafen.ui.base.BaseRelativeLayout;
import cn.com.welrafen.ui.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValidateCarLayout extends BaseRelativeLayout {

    /**
     * This id is given to the background view so the plates can use anchor rules relative to it.
     */
    private static final int IMAGE_VIEW_ID = 6456;
    private static final int DESIGN_WIDTH = 338;
    private static final int DESIGN_HEIGHT = 402;

    int imageWidth;
    int imageHeight;
    int textSize;

    int labelHeight;
    int labelPadding;

    int damageHeight;
    int damagePadding;

    ImageView backgroundView;

    /**
     * carParts and partLayouts are parallel lists: each CarPart's index is its position in both,
     * and updatePartDamage relies on this.
     */
    List<CarPart> carParts;
    List<LinearLayout> partLayouts;
    /**
     * Keyed by each part's imageName; createPartLayouts seeds one entry per part with the location
     * set to that name.
     */
    Map<String,ImageInfosBean> imageInfos;
    Map<String,ImageInfosBean> newImageInfos;
    Map<String,CarPart> partsByName;

    CarPart currentCarPart;

    OnCarPartClickListener carPartClickListener;

    public ValidateCarLayout(Context context) {
        super(context);
    }

    public ValidateCarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ValidateCarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
    }

    /**
     * The order of calls is required. computeSizes allocates the collections and sizes that the
     * later steps read. The background must be added before the plates, because the plates anchor
     * to its id. Click listeners need the finished partLayouts.
     */
    public void initLayout(int availableheight) {
        computeSizes(availableheight);
        addBackground();
        buildCarParts();
        createPartLayouts();
        bindClickListeners();
    }

    /**
     * Each part is given as: parent align rule, anchor rule against the background, plate width (0
     * means wrap content), damage text first, top margin, label, initial damage, image name and
     * index. Widths and margins are fractions of the image size, so the plates scale with it; for
     * example, with imageHeight 1000 the third entry's plate sits 348 px from the top.
     */
    private void buildCarParts() {
        // Only this front entry puts the damage text above the label, and it is centred at the top
        // of the layout with no margin.
        carParts.add(new CarPart(CENTER_HORIZONTAL,0, 0, true,0, "前保险杠",0,"7",0));
        carParts.add(new CarPart(0,ALIGN_LEFT, (int) (imageWidth * 0.2662722F), false,(int) (0.12686567F * imageHeight), "左前叶子板",0,"2",1));
        carParts.add(new CarPart(0,ALIGN_LEFT, (int) (imageWidth * 0.19526628F),false, (int)(0.3482587F * imageHeight), "左前门",0,"4",2));
        carParts.add(new CarPart(0,ALIGN_LEFT, (int) (imageWidth * 0.19526628F),false,(int) (0.5572139F * imageHeight), "左后门",0,"5",3));
        carParts.add(new CarPart(0,ALIGN_LEFT, (int) (imageWidth * 0.2662722F),false,(int) (0.77860695F * imageHeight), "左后叶子板",0,"6",4));

        carParts.add(new CarPart(0,ALIGN_RIGHT, (int) (imageWidth * 0.2662722F), false,(int) (0.12686567F * imageHeight), "右前叶子板",0,"12",5));
        carParts.add(new CarPart(0,ALIGN_RIGHT, (int) (imageWidth * 0.19526628F),false,(int) (0.3482587F * imageHeight), "右前门",0,"14",6));
        carParts.add(new CarPart(0,ALIGN_RIGHT, (int) (imageWidth * 0.19526628F),false,(int) (0.5572139F * imageHeight), "右后门",0,"15",7));
        carParts.add(new CarPart(0,ALIGN_RIGHT, (int) (imageWidth * 0.2662722F),false,(int) (0.77860695F * imageHeight), "右后叶子板",0,"16",8));

        // Centred, with its bottom aligned to the background's bottom; the label comes first and
        // the damage text goes below it.
        carParts.add(new CarPart(CENTER_HORIZONTAL, ALIGN_BOTTOM, 0, false,0, "后保险杠",0,"17",9));
    }

    /**
     * For each part this stores a default image info and a name lookup. If two parts share an
     * imageName, the later one would overwrite the earlier one in both maps.
     */
    private void createPartLayouts() {
        partLayouts = new ArrayList<>();
        for(int i = 0; i < carParts.size(); i++) {
            ImageInfosBean imageInfosBean;
            imageInfosBean = new ImageInfosBean();
            imageInfosBean.setImageLocation(carParts.get(i).getImageName());
            imageInfos.put(carParts.get(i).getImageName(), imageInfosBean);
            partLayouts.add(createPartLayout(carParts.get(i)));
            partsByName.put(carParts.get(i).getImageName(), carParts.get(i));
        }
    }

    /**
     * Fits the 338:402 image into the screen width minus about 3% padding on each side, or into
     * the height left over, whichever is tighter. Example: a 1080x1920 screen with a 60 px status
     * bar and availableHeight 300 gives availWidth 1014, heightForWidth 1206 and availHeight 1560,
     * so the width wins: 1014x1206, text 12. With availableHeight 800, availHeight is 1060 and
     * 1206 no longer fits, so the image is 891x1060 with text 11.
     */
    private void computeSizes(int availableHeight) {
        int scaleTo = (int) (getScreenWidth() * 0.031);
        int availWidth = getScreenWidth() - scaleTo * 2;

        final int heightForWidth = availWidth * DESIGN_HEIGHT/DESIGN_WIDTH;
        // availableHeight is the space taken by other content, subtracted from the screen height
        // below the status bar.
        final int availHeight = (int) (Constants.screenHeight - Constants.statusBarHeight - availableHeight);
        final int widthForHeight = availHeight * DESIGN_WIDTH/DESIGN_HEIGHT;

        final boolean mUseHeightForWidth = heightForWidth <= availHeight;

        imageWidth = mUseHeightForWidth ? availWidth : widthForHeight;
        imageHeight = mUseHeightForWidth ? heightForWidth : availHeight;
        textSize = mUseHeightForWidth ? 12 : 11;

        // The plate text heights and paddings scale with the chosen image size.
        labelHeight = (int) (imageHeight * 0.06467662F);
        labelPadding = (int) (imageWidth * 0.044378698F);

        damageHeight = (int) (imageHeight * 0.049751244F);
        damagePadding = (int) (imageWidth * 0.02366864F);

        // The collections are created here rather than in field initialisers, so anything used
        // before initLayout finds them null.
        carParts = new ArrayList<>();
        imageInfos = new HashMap<>();
        newImageInfos = new HashMap<>();
        partsByName = new HashMap<>();
    }

    private void addBackground() {
        backgroundView = new ImageView(getContext());
        final RelativeLayout.LayoutParams p = createRelativeLayoutParams(imageWidth, imageHeight);
        p.addRule(CENTER_HORIZONTAL);
        backgroundView.setLayoutParams(p);
        backgroundView.setId(IMAGE_VIEW_ID);
        ImageLoader.load(getContext(), R.mipmap.validate_car_bg, backgroundView);
        addView(backgroundView);
    }

    private void bindClickListeners() {
        for(int i = 0; i < partLayouts.size(); i++) {
            // Only the label child is clickable; getPartChildIndex picks it according to the child
            // order.
            partLayouts.get(i).getChildAt(carParts.get(i).getPartChildIndex()).setOnClickListener(new CarPartClickListener(carParts.get(i)));
        }
    }

    public void setCurrentDamageCount(int count) {
        // This does nothing if no part has been tapped yet or clearCurrentCarInfo was called.
        updatePartDamage(getCurrentCarInfo(), count);
    }

    public void setDamageCount(String imageName, int count) {
        updatePartDamage(partsByName.get(imageName), count);
    }

    /**
     * A null part, such as an unknown image name, is ignored. The count is stored on the CarPart
     * and shown as text, and a count of 0 or less hides the text with INVISIBLE, which keeps its
     * space so the label does not shift.
     */
    public void updatePartDamage(CarPart part, int count) {
        if(part != null) {
            carParts.get(part.getIndex()).setDamageCount(count);
            TextView damageText = (TextView) partLayouts.get(part.getIndex()).getChildAt(part.getDamageChildIndex());
            damageText.setText(formatDamageText(count));
            partLayouts.get(part.getIndex()).getChildAt(part.getDamageChildIndex()).setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private LinearLayout createPartLayout(CarPart carPart) {
        return buildPartLayout(carPart.getAlignRule(),
                carPart.getAnchorRule(),
                carPart.getWidth(),
                carPart.isDamageFirst(),
                carPart.getMargin(),
                carPart.getLabel(),
                carPart.getDamageCount());
    }

    /**
     * Builds a vertical plate, adds it to this layout at once, and returns it for partLayouts.
     * Rules of 0 are skipped, so parts with no alignment or anchor still get only a top margin.
     */
    private LinearLayout buildPartLayout(int alignRule,
                                         int anchorRule,
                                         int width,
                                         boolean damageFirst,
                                         int topMargin,
                                         String name,
                                         int damageCount) {
        final RelativeLayout.LayoutParams params = createRelativeLayoutParams(getWrapContent(), getWrapContent());
        if(alignRule != 0) {
            params.addRule(alignRule);
        }
        if(anchorRule != 0) {
            params.addRule(anchorRule, IMAGE_VIEW_ID);
        }
        params.setMargins(0, topMargin, 0, 0);
        final LinearLayout namePlateLayout = new LinearLayout(getContext());
        namePlateLayout.setOrientation(LinearLayout.VERTICAL);
        namePlateLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        namePlateLayout.setLayoutParams(params);
        addView(namePlateLayout);

        // The gap between label and damage text is about 1% of the image height, set as the top
        // margin of whichever child comes second; with imageHeight 1000 it is 9 px.
        final int margin = (int) (imageHeight * 0.0099502485F);

        // A width of 0 makes the label wrap its text and adds labelPadding on both sides. A fixed
        // width gets no padding, so plates on the same side line up.
        final LinearLayout.LayoutParams labelviewparams = createLinearLayoutParams(width == 0 ? getWrapContent() : width, labelHeight);
        labelviewparams.setMargins(0, damageFirst ? margin : 0, 0, 0);
        final TextView labelView = new TextView(getContext());
        labelView.setLayoutParams(labelviewparams);
        labelView.setText(name);
        labelView.setTextColor(getColor(R.color.grey_1000));
        labelView.setTextSize(textSize);
        labelView.setBackground(getDrawable(R.drawable.item_validatecar_selector));
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(width == 0 ? labelPadding : 0, 0, width == 0 ? labelPadding : 0, 0);

        final LinearLayout.LayoutParams damageviewparams = createLinearLayoutParams(getWrapContent(), damageHeight);
        final TextView damageView = new TextView(getContext());
        damageviewparams.setMargins(0, damageFirst ? 0 : margin, 0, 0);
        damageView.setLayoutParams(damageviewparams);
        damageView.setText(formatDamageText(damageCount));
        damageView.setTextColor(getColor(R.color.error_color));
        damageView.setTextSize(textSize);
        damageView.setBackground(getDrawable(R.drawable.validate_car_damage_text));
        damageView.setGravity(Gravity.CENTER);
        damageView.setPadding(damagePadding, 0, damagePadding, 0);
        damageView.setVisibility(damageCount > 0 ? View.VISIBLE : View.INVISIBLE);

        // The child order set here must match getPartChildIndex and getDamageChildIndex, which
        // later find the views by position.
        namePlateLayout.addView(damageFirst ? damageView : labelView);
        namePlateLayout.addView(damageFirst ? labelView : damageView);

        return namePlateLayout;
    }

    private String formatDamageText(int count) {
        return count + "处车损";
    }

    public CarPart getCurrentCarInfo() {
        return currentCarPart;
    }

    public void clearCurrentCarInfo() {
        currentCarPart = null;
    }

    public void putImageInfo(String key,ImageInfosBean imageInfosBean){
        imageInfos.put(key, imageInfosBean);
    }

    public void putNewImageInfo(String key,ImageInfosBean imageInfosBean){
        newImageInfos.put(key,imageInfosBean);
    }

    public Map<String,ImageInfosBean> getNewMap(){
        return newImageInfos;
    }

    /**
     * A missing key returns a new empty bean that is not stored in the map.
     */
    public ImageInfosBean getImageInfo(String key){
        ImageInfosBean imageInfosBean = imageInfos.get(key);
        return imageInfosBean == null?new ImageInfosBean():imageInfosBean;
    }

    /**
     * These getters return the live maps, so changes made by callers affect this layout's state.
     */
    public Map<String,ImageInfosBean> getMap(){
        return imageInfos;
    }

    public void setOnCarPartClickListener(OnCarPartClickListener carPartClickListener) {
        this.carPartClickListener = carPartClickListener;
    }

    /**
     * Holds a plate's layout settings and its current damage count; index must match its position
     * in carParts and partLayouts.
     */
    public static class CarPart {

        int alignRule;
        int anchorRule;
        int width;
        boolean damageFirst;
        int margin;
        String label;
        int damageCount;
        String imageName;
        int index;

        /**
         * These two indexes mirror the child order used in buildPartLayout.
         */
        public int getPartChildIndex() {
            return damageFirst ? 1 : 0;
        }

        public int getDamageChildIndex() {
            return damageFirst ? 0 : 1;
        }

        public CarPart(int alignRule, int anchorRule, int width, boolean damageFirst, int margin, String label, int damageCount, String imageName, int index) {
            this.alignRule = alignRule;
            this.anchorRule = anchorRule;
            this.width = width;
            this.damageFirst = damageFirst;
            this.margin = margin;
            this.label = label;
            this.damageCount = damageCount;
            this.imageName = imageName;
            this.index = index;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getAlignRule() {
            return alignRule;
        }

        public void setAlignRule(int alignRule) {
            this.alignRule = alignRule;
        }

        public int getAnchorRule() {
            return anchorRule;
        }

        public void setAnchorRule(int anchorRule) {
            this.anchorRule = anchorRule;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public boolean isDamageFirst() {
            return damageFirst;
        }

        public void setDamageFirst(boolean damageFirst) {
            this.damageFirst = damageFirst;
        }

        public int getMargin() {
            return margin;
        }

        public void setMargin(int margin) {
            this.margin = margin;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getDamageCount() {
            return damageCount;
        }

        public void setDamageCount(int damageCount) {
            this.damageCount = damageCount;
        }
    }

    class CarPartClickListener implements View.OnClickListener {

        CarPart carPart;

        public CarPartClickListener(CarPart carPart) {
            this.carPart = carPart;
        }

        @Override
        public void onClick(View view) {
            // The part is recorded as current only when a listener is set, and only after the
            // listener has run, so inside onCarPartClick getCurrentCarInfo still returns the
            // previously tapped part.
            if(carPartClickListener != null) {
                carPartClickListener.onCarPartClick(carPart);
                currentCarPart = carPart;
            }
        }
    }

    public interface OnCarPartClickListener {
        void onCarPartClick(CarPart part);
    }
}
