/*
 * Drives a speech-recognition engine for press-to-talk use. restartEngine starts a session and
 * marks a touch active, releaseTouch ends talking or reports a cancel, and stopEngine stops a busy
 * engine. Engine events arrive in onCallback, which maps type codes to start, stop, error, volume
 * and partial or final results, then forwards them to the listener held by the base class.
 * touchActive and touchStartTime are shared across these paths: the release time that releaseTouch
 * records is what handleResult uses to log how long the final result took.
 */
package app.speech;

import android.Manifest;

import org.jetbrains.annotations.NotNull;

import com.bytedance.speech.speechengine.SpeechEngine;

import java.util.List;

import kotlin.text.StringsKt;
import logging.Logging;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ASR（语音识别）引擎封装
 * 
 * 封装引擎交互逻辑，调用方只需调用明确的方法即可，无需了解引擎内部细节。
 * 
 * 权限处理机制：
 * - restartEngine() 启动引擎时，如果缺少录音权限（返回 -700），通过 [AsrListener.onPermissionsNeeded] 回调
 */
public final class AsrEngineWrapper extends BaseSpeechEngine<AsrEngineWrapper.AsrListener> {
    
    /**
     * ASR 回调监听器
     */
    public interface AsrListener extends EngineListener {
        /**
         * 识别结果回调
         * @param text 识别的文本
         * @param isFinal 是否为最终结果
         */
        void onResult(@NotNull String text, boolean isFinal);
        
        /**
         * 音量变化回调
         * @param volume 音量值
         */
        void onVolume(float volume);
        
        /**
         * 需要权限回调
         * @param permissions 需要的权限列表
         */
        void onPermissionsNeeded(@NotNull List<String> permissions);

        /**
         * 触摸取消回调
         */
        void onCancel();
    }
    
    @NotNull
    public static final Companion Companion = new Companion();
    
    public static final class Companion {
        @NotNull
        public final List<String> getRequiredPermissions() {
            return AsrEngineWrapper.getRequiredPermissions();
        }
    }
    
    /**
     * Set by restartEngine and cleared by releaseTouch. A release while it is false is treated as
     * a cancel.
     */
    public boolean touchActive = false;
    /**
     * Holds -1 before any release, a millisecond timestamp after one, and 0 once a final result
     * has used it. handleResult measures delay only while it is positive.
     */
    public long touchStartTime = -1;
    
    public static List<String> getRequiredPermissions() {
        return requiredPermissions;
    }
    
    @NotNull
    public static final List<String> requiredPermissions = kotlin.collections.CollectionsKt.listOf(Manifest.permission.RECORD_AUDIO);
    
    @Override
    public void configure(@NotNull SpeechEngine engine) {
        AsrEngineConfig.INSTANCE.configure(engine);
    }
    
    @Override
    @NotNull
    public Logging.Logger getLogger() {
        // Each call asks Logging for a logger tagged "AsrEngineWrapper".
        Logging.Logger tag = Logging.INSTANCE.tag("AsrEngineWrapper");
        return tag;
    }
    
    @Override
    public void onCallback(int type, @NotNull String data, int errorCode) {
        // Codes not listed fall through and are ignored, and the connection-success code is only
        // logged.
        switch (type) {
            case 1003: {
                getLogger().error("Callback: 错误信息: " + data);
                notifyError(data);
                break;
            }
            case 1001: {
                getLogger().info("Callback: 引擎启动成功: data: " + data);
                onStart();
                break;
            }
            case 1002: {
                getLogger().info("Callback: 引擎关闭: data: " + data);
                onStop();
                break;
            }
            case 2301: {
                getLogger().info("Callback: 建连成功: data: " + data);
                break;
            }
            case 1600: {
                getLogger().debug("Callback: 录音音量");
                AsrListener callback = getCallback();
                if (callback != null) {
                    // A volume string that does not parse as a float is reported as 0.
                    Float f = StringsKt.toFloatOrNull(data);
                    callback.onVolume(f != null ? f.floatValue() : 0f);
                }
                break;
            }
            case 1201: {
                getLogger().debug("Callback: ASR 当前请求的部分结果");
                handleResult(data, false);
                break;
            }
            case 1204: {
                getLogger().info("Callback: ASR 当前请求最终结果");
                handleResult(data, true);
                break;
            }
        }
    }
    
    public final void releaseTouch() {
        // Ending a real touch records the release time before sending the finish-talking
        // directive, so the delay logged in handleResult starts when the user let go.
        if (touchActive) {
            touchActive = false;
            getLogger().info("AsrTouch: Finish");
            touchStartTime = System.currentTimeMillis();
            getLogger().info("Directive: DIRECTIVE_FINISH_TALKING");
            SpeechEngine engine = getEngine();
            if (engine != null) {
                engine.sendDirective(1100, "");
            }
        } else {
            // With no active touch, such as a second release, the listener gets onCancel and no
            // directive is sent.
            getLogger().info("AsrTouch: Cancel");
            AsrListener asrListener = getCallback();
            if (asrListener != null) {
                asrListener.onCancel();
            }
        }
    }
    
    public final void handleResult(String data, boolean isFinal) {
        long responseDelay = 0;
        // Only a final result with a recorded release time measures delay, and it then resets the
        // time to 0 so later finals log 0. Example: release at 10000 ms and final at 10450 ms logs
        // 450.
        if (isFinal && touchStartTime > 0) {
            responseDelay = System.currentTimeMillis() - touchStartTime;
            touchStartTime = 0;
        }
        
        try {
            JSONObject jsonDataObject = new JSONObject(data);
            
            if (!jsonDataObject.has("result")) {
                return;
            }
            
            JSONArray result = jsonDataObject.getJSONArray("result");
            // Only the first entry is used. An empty array throws JSONException, which the catch
            // below prints and swallows, so the listener is not called.
            JSONObject result0 = result.getJSONObject(0);
            String text = result0.getString("text");
            
            // Empty text is dropped, so the listener never receives an empty result.
            if (text.length() == 0) {
                return;
            }
            
            if (isFinal) {
                // Reading reqid throws if the key is missing, which skips the listener call for
                // that final result.
                getLogger().info("result: " + text + ", reqid: " + jsonDataObject.getString("reqid") + ", response_delay: " + responseDelay);
            }
            
            AsrListener callback = getCallback();
            if (callback != null) {
                callback.onResult(text, isFinal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public final void restartEngine() {
        // The touch is marked active before any directive is sent, so it stays set even when the
        // directives below fail.
        touchActive = true;
        
        getLogger().info("关闭引擎（同步）");
        getLogger().info("Directive: DIRECTIVE_SYNC_STOP_ENGINE");
        SpeechEngine engine = getEngine();
        Integer engineSendResult = null;
        if (engine != null) {
            engineSendResult = engine.sendDirective(2001, "");
        }
        
        // The sync stop must return 0 before a start is tried. A null engine counts as failure,
        // and the method then returns without calling the listener.
        if (engineSendResult == null || engineSendResult.intValue() != 0) {
            getLogger().error("send directive syncstop failed, " + engineSendResult);
            return;
        }

        getLogger().info("启动引擎");
        getLogger().info("Directive: DIRECTIVE_START_ENGINE");
        SpeechEngine engine2 = getEngine();
        Integer engineSendResult2 = null;
        if (engine2 != null) {
            engineSendResult2 = engine2.sendDirective(1000, "");
        }
        
        // -700 表示缺少录音权限
        if (engineSendResult2 == null || engineSendResult2.intValue() != -700) {
            // A start result of 0 just returns. Any other code except -700 clears busy and reports
            // onEngineError.
            if (engineSendResult2 == null || engineSendResult2.intValue() != 0) {
                getLogger().error("send directive start failed, " + engineSendResult2);
                
                setBusy(false);
                AsrListener callback = getCallback();
                if (callback != null) {
                    callback.onEngineError();
                }
            }
            return;
        }

        // Reached only for -700, where the listener receives the permission list to request.
        AsrListener callback = getCallback();
        if (callback != null) {
            callback.onPermissionsNeeded(requiredPermissions);
        }
    }
    
    public final void stopEngine() {
        // Does nothing unless the base class reports the engine as busy.
        if (!getBusy()) {
            return;
        }
        
        getLogger().info("Directive: DIRECTIVE_STOP_ENGINE");
        SpeechEngine engine = getEngine();
        if (engine != null) {
            engine.sendDirective(1001, "");
        }
    }
}
