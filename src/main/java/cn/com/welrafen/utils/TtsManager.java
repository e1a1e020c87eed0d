/*
 * Holds one process-wide speech synthesizer, created by getInstance on first use. The constructor
 * sets up the speech utility, creates the synthesizer with a logging init listener and applies
 * fixed cloud voice parameters; speak and stop then forward to it. Failures are logged rather than
 * reported to the caller.
 */
package cn.com.welrafen.utils;

import android.content.Context;
import android.util.Log;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

/**
 * 语音合成封装管理工具类
 */
public class TtsManager {
    private static TtsManager instance;
    private SpeechSynthesizer synthesizer;

    // 语音人声音默认xiaoyan
    private String voiceName = "xiaoyan";

    // 初始化回调
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            if (code != 0) {
                Log.e("onInit", "初始化失败,错误码：" + code);
            }
        }
    };

    /**
     * 获取实例
     * @param context
     * @return
     */
    public static TtsManager getInstance(Context context) {
        // Only the first caller's Context is used; later contexts are ignored once the instance
        // exists.
        if (instance == null) {
            instance = new TtsManager(context);
        }
        return instance;
    }

    private TtsManager(Context context) {
        // The speech utility is set up first so that the synthesizer is created in an initialized
        // environment.
        initSpeechUtility(context);
        synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
        // If creation returns null, parameters are skipped, and speak later logs and returns.
        if (synthesizer != null) {
            applyParameters();
        }
    }

    /**
     * 初始化语音环境
     * @param context
     */
    private void initSpeechUtility(Context context) {
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID,engine_mode=msc");
    }

    /**
     * 开始播放
     * @param text
     * @param listener
     */
    public void speak(String text, SynthesizerListener listener) {
        if (synthesizer == null) {
            Log.e("TTS", "语音合成对象未创建");
            return;
        }
        // A nonzero return code is logged. The listener may be null, which is what the
        // one-argument speak passes.
        int code = synthesizer.startSpeaking(text, listener);
        if (code != 0) {
            Log.e("TTS", "在线语音合成失败,错误码: " + code);
        }
    }

    /**
     * 开始播放，不需要回调事件
     * @param text
     */
    public void speak(String text) {
        speak(text, null);
    }

    /**
     * 停止播放
     */
    public void stop() {
        // Stops only while speaking, so calling it when idle or without a synthesizer does
        // nothing.
        if (synthesizer != null && synthesizer.isSpeaking()) {
            synthesizer.stopSpeaking();
        }
    }

    /**
     * 设置参数
     */
    private void applyParameters() {
        // 引擎设置为在线
        synthesizer.setParameter("engine_type", "cloud");
        //设置合成人
        synthesizer.setParameter("voice_name", voiceName);
        // 设置合成语速
        synthesizer.setParameter("speed", "50");
        // 设置合成音调
        synthesizer.setParameter("pitch", "50");
        // 设置合成音量
        synthesizer.setParameter("volume", "50");
        // 设置播放器音频流类型（媒体）
        synthesizer.setParameter("stream_type", "3");
        // 设置播放合成音频打断音乐播放
        synthesizer.setParameter("request_audio_focus", "true");
    }
}
