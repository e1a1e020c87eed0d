/*
 * Shows a card for each matched relay in a list, one at a time, while text-to-speech reads out a
 * description of it. setVoiceList resets the position and calls playNext, which takes the next
 * entry, builds a formatted sentence and hands it to the speech manager with this view as the
 * listener. When speech begins, onSpeakBegin fills in and shows the card. When speech completes, a
 * countdown ticks once a second through run(); at zero the card hides and the next entry plays.
 * The ignore button skips ahead, the relay button reports the current entry, and when the list
 * runs out the play listener's onCountdownFinish is called.
 */
package cn.com.welrafen.ui.widget.relayvoice;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.welrafen.R;
import cn.com.welrafen.model.entity.relay.MatchedRelay;
import cn.com.welrafen.model.search.SearchHistoryModel;
import cn.com.welrafen.ui.utils.CircleImageView;
import cn.com.welrafen.ui.utils.TimeFormatter;
import cn.com.welrafen.ui.utils.image.ImageLoader;
import cn.com.welrafen.utils.MoneyUtils;
import cn.com.welrafen.utils.TtsManager;
import cn.com.welrafen.utils.geo2.MapUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

import java.util.List;

/**
 * 播报接力语音并展示其信息的 View
 *
 */
public class RelayVoiceView extends FrameLayout implements View.OnClickListener, SynthesizerListener, Runnable {
    /**
     * Seconds the card stays up after speech ends. onCompleted shows "5 s", and each run tick
     * lowers it by one: 4, 3, 2, 1, 0. On the fifth tick, about five seconds later, the card
     * advances.
     */
    private static final int DEFAULT_COUNTDOWN = 5;

    private CircleImageView pictureView;
    private TextView nameView;
    private TextView tipView;
    private TextView tipTextView;
    private TextView addressView;
    private TextView distanceView;
    private TextView timeView;
    private TextView countDownView;
    private TextView restTimeView;
    private Button relayButton;

    private OnRelayVoicePlayListener playListener;
    private OnRelayVoiceClickListener clickListener;
    private List<MatchedRelay> voiceList;
    /**
     * Position of the entry being shown. It is -1 before the first playNext, so getNext's +1
     * yields index 0.
     */
    private int currentIndex;
    /**
     * Countdown state shared by onCompleted, which resets it, and run, which lowers it by one each
     * tick.
     */
    private int remainingSeconds = DEFAULT_COUNTDOWN;

    public RelayVoiceView(@NonNull Context context) {
        this(context, null);
    }

    public RelayVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelayVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Marks the view clickable so it consumes touch events over its own area.
        setClickable(true);

        // Inflated with no parent, so the layout root's own layout attributes are not applied.
        // addView supplies this FrameLayout's default parameters instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.relay_voice_window, null);
        addView(rootView);

        // Must run after addView, because the relay button is looked up through this view's
        // hierarchy rather than through rootView.
        bindViews(rootView);
    }

    private void bindViews(View rootView) {
        pictureView = (CircleImageView) rootView.findViewById(R.id.iv_picture);
        nameView = (TextView) rootView.findViewById(R.id.tv_name);
        tipView = (TextView) rootView.findViewById(R.id.tv_tip);
        tipTextView = (TextView) rootView.findViewById(R.id.tv_tip_text);
        addressView = (TextView) rootView.findViewById(R.id.tv_address);
        distanceView = (TextView) rootView.findViewById(R.id.tv_distance);
        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        countDownView = (TextView) rootView.findViewById(R.id.tv_count_down);
        restTimeView = (TextView) rootView.findViewById(R.id.tv_voice_rest_time);
        relayButton = (Button) findViewById(R.id.btn_relay);
        relayButton.setOnClickListener(this);
        rootView.findViewById(R.id.btn_ignore).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_relay:
                if (clickListener != null) {
                    MatchedRelay current = getCurrentVoice();
                    if (current != null) {
                        clickListener.onRelayClick(current.getId(), current.getSenderGender());
                    }
                }
                break;
            // Removing the pending tick first keeps a queued run from calling playNext a second
            // time after the skip.
            case R.id.btn_ignore:
                // 停止倒计时
                removeCallbacks(this);
                // 停止语音
                TtsManager.getInstance(getContext()).stop();
                hideWithAnimation();
                // If another entry exists, the card is shown again once its speech begins.
                // Otherwise playNext hides the card and notifies the play listener.
                playNext();
                break;
            default:
                break;
        }
    }

    /**
     * Cancels any running countdown, stores the list itself rather than a copy, and restarts from
     * the first entry by resetting the index to -1.
     */
    public void setVoiceList(List<MatchedRelay> voiceList) {
        removeCallbacks(this);
        this.voiceList = voiceList;
        this.currentIndex = -1;
        playNext();
    }

    /**
     * For an existing entry, only speech starts here; the card is displayed later by onSpeakBegin
     * through showVoice.
     */
    private void playNext() {
        MatchedRelay matched  = getNext();
        if (matched != null) {
            String text = buildSpeechText(matched);
            TtsManager.getInstance(getContext()).speak(text, this);
        } else {
            // 隐藏自身
            hideWithAnimation();
            // 通知全部播放结束
            if (this.playListener != null) {
                this.playListener.onCountdownFinish();
            }
        }
    }

    /**
     * Moves currentIndex forward only when a next entry exists. For a list of 2, the index goes -1
     * → 0 → 1; then nextIndex 2 is not below 2, so null is returned and the index stays at 1.
     */
    private MatchedRelay getNext() {
        int nextIndex = currentIndex + 1;
        MatchedRelay matched = null;
        if (voiceList != null && nextIndex < voiceList.size()) {
            currentIndex = nextIndex;
            matched = voiceList.get(currentIndex);
        }
        return matched;
    }

    private String buildSpeechText(MatchedRelay data) {
        String text = getResources().getString(R.string.relay_voice_text);
        // A user relay status of 1 selects the second template. Both templates take distance,
        // address, time and sender name, in that order.
        if (SearchHistoryModel.getInstance().getUser().getRelayStatus() == 1) {
            text = getResources().getString(R.string.relay_voice_text2);
        }
        // Seconds until the sender's time. For example, a sender time 90,000 ms from now gives 90.
        // The value is negative once that time has passed.
        long remainTime = (data.getSenderTime() - System.currentTimeMillis()) / 1000;
        String time = TimeFormatter.formatCountdown((int) remainTime);
        // Distances of 1000 or more use MapUtils' format with "km" replaced by the Chinese word
        // for kilometres. Smaller distances append the word for metres, so 850 becomes "850米".
        return String.format(text,
                data.getCurrentDistance() >= 1000 ? MapUtils.formatDistance(data.getCurrentDistance()).replace("km", "公里") : data.getCurrentDistance() + "米",
                data.getSenderAddress(),
                time,
                data.getSenderName());
    }

    private MatchedRelay getCurrentVoice() {
        // Returns null when no list is set or the index is past the end.
        return voiceList != null && currentIndex < voiceList.size() ? voiceList.get(currentIndex) : null;
    }

    /**
     * 显示语音
     */
    private void showVoice() {
        // Called from onSpeakBegin, so the card appears as its speech starts.
        MatchedRelay data = getCurrentVoice();
        if (data != null) {
            setVisibility(VISIBLE);
            // Hides the countdown label left over from the previous entry; onCompleted shows it
            // again.
            restTimeView.setVisibility(GONE);

            // A gender of 1 picks the boy placeholder here and "him" in the button text below; any
            // other value picks the girl variants.
            int placeHolder = data.getSenderGender() == 1 ? R.mipmap.ic_relay_boy_picture_marker
                    : R.mipmap.ic_relay_girl_picture_marker;
            ImageLoader.load(getContext(), data.getSenderImgUrl(), pictureView, placeHolder);
            nameView.setText(data.getSenderName());
            // The tip amount and its label appear only for a positive tip; zero or less hides
            // both.
            if (data.getTips() > 0) {
                tipView.setVisibility(VISIBLE);
                tipTextView.setVisibility(VISIBLE);

                tipView.setText(MoneyUtils.format(data.getTips()));
            } else {
                tipView.setVisibility(GONE);
                tipTextView.setVisibility(GONE);
            }

            if (data.getSenderGender() == 1) {
                relayButton.setText("把车交给他");
            } else {
                relayButton.setText("把车交给她");
            }

            addressView.setText(data.getSenderAddress());
            // A relay status of 1 uses the neutral "distance" prefix; otherwise the text reads
            // "from you".
            if (SearchHistoryModel.getInstance().getUser().getRelayStatus() == 1) {
                distanceView.setText("距离" + MapUtils.formatDistance(data.getCurrentDistance()));
            } else {
                distanceView.setText("距您" + MapUtils.formatDistance(data.getCurrentDistance()));
            }

            timeView.setText(TimeFormatter.formatTime(data.getSenderTime()));

            // Same remaining-seconds calculation as in buildSpeechText, but taken at display time.
            int restSeconds = (int) ((data.getSenderTime() - System.currentTimeMillis()) / 1000);
            countDownView.setText(TimeFormatter.formatCountdown(restSeconds));

            // 显示动画
            Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.relay_voice_enter);
            startAnimation(showAnim);

            // Fires for every entry that is shown, with that entry's ID.
            if (this.playListener != null) {
                this.playListener.onVoicePlayed(data.getId());
            }
        }
    }

    /**
     * 带动画隐藏自身
     */
    private void hideWithAnimation() {
        // Acts only while visible, so repeated calls do not replay the exit animation. Visibility
        // turns GONE only when the animation ends, so isShowing stays true while it runs.
        if (isShowing()) {
            // 隐藏动画
            Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.relay_voice_exit);
            startAnimation(hideAnim);
            hideAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void run() {
        // Called on each tick posted by onCompleted or by itself. Removing this callback, as the
        // ignore button and stopAndHide do, ends the chain.
        remainingSeconds -= 1;
        restTimeView.setText(remainingSeconds + " s");
        if (remainingSeconds <= 0) {
            // 隐藏自身
            hideWithAnimation();
            // 播放下一个
            playNext();
        } else {
            // Reposts itself one second ahead until the count reaches zero.
            postDelayed(this, 1000);
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void onSpeakBegin() {
        // Shows the current entry's card when its speech starts.
        showVoice();
    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }

    @Override
    public void onSpeakProgress(int i, int i1, int i2) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {
        // 播放完成，重置倒计时
        remainingSeconds = DEFAULT_COUNTDOWN;
        postDelayed(this, 1000);
        // 显示倒计时
        restTimeView.setVisibility(VISIBLE);
        restTimeView.setText(remainingSeconds + " s");
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    /**
     * Hides at once without the exit animation, does not notify the play listener, and leaves the
     * list and index as they are.
     */
    public void stopAndHide() {
        // 停止倒计时
        removeCallbacks(this);
        setVisibility(GONE);
        // 停止语音
        TtsManager.getInstance(getContext()).stop();
    }

    public void setOnRelayVoicePlayListener(OnRelayVoicePlayListener listener) {
        playListener = listener;
    }

    public void setOnRelayVoiceClickListener(OnRelayVoiceClickListener listener) {
        clickListener = listener;
    }

    /**
     * 语音播放监听器
     *
     */
    public interface OnRelayVoicePlayListener {

        /**
         * 全部语音播放结束回调
         */
        void onCountdownFinish();

        /**
         * 语音开始播放并显示时回调
         *
         * @param id ID
         */
        void onVoicePlayed(String id);
    }

    /**
     * 语音点击监听器
     *
     */
    public interface OnRelayVoiceClickListener {

        /**
         * 接力按钮点击回调
         *
         * @param voiceId      语音 ID
         * @param senderGender 发送人性别
         */
        void onRelayClick(String voiceId, int senderGender);
    }
}
