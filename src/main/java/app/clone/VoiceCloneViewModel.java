/*
 * Backs the voice-clone screens: it loads clone texts, uploads a recording, submits a chosen voice
 * type, lists cloned voices and deletes them, each as an Rx request run on the io scheduler and
 * observed on the main thread. Results are written into LiveData: loading, error and success
 * states for texts and upload, a Boolean for selection, a nullable list, and a (type, success)
 * pair for deletion. selectVoice, fetchProfile, upload and refresh dispose their previous
 * subscription before starting, so only the latest request of each of those kinds reports.
 * onCleared disposes all five subscriptions, and the recorded and output files are republished
 * together as a pair whenever either changes.
 */
package app.clone;

import app.files.LiveDataKt;
import app.model.CloneText;
import app.model.CloneVoiceResult;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talvaro.podcast.net.PayloadState;
import com.talvaro.podcast.net.api.VoiceCloneApi2;
import com.talvaro.podcast.net.api.VoiceCloneService;

import java.io.File;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

/**
 * 声音克隆相关的 ViewModel，负责：
 *  1. 拉取克隆话术；
 *  2. 上传录音文件；
 *  3. 提交所选的音色类型；
 *  4. 拉取已克隆的音色列表（含可克隆数量）；
 *  5. 删除克隆音色。
 */
public final class VoiceCloneViewModel extends ViewModel {

    // 内部可变状态：录音/输出文件、上传状态、话术拉取状态、音色提交结果
    public final MutableLiveData<Pair<File, File>> filesData = new MutableLiveData<Pair<File, File>>();
    public final MutableLiveData<PayloadState> uploadResultData = new MutableLiveData<PayloadState>();
    public final MutableLiveData<PayloadState> profileResultData = new MutableLiveData<PayloadState>();
    public final MutableLiveData<Boolean> voiceSelectData = new MutableLiveData<Boolean>();

    // 对外暴露的只读 LiveData
    public final LiveData<Pair<File, File>> files;
    public final LiveData<PayloadState> uploadResult;
    public final LiveData<PayloadState> profileResult;
    public final LiveData<Boolean> voiceSelected;
    /**
     * Not written by this class; getClearSignal returns it as MutableLiveData, so callers can both
     * set and observe it.
     */
    public final MutableLiveData<Unit> clearSignal = new MutableLiveData<Unit>();
    // 克隆音色列表（失败时为 null）与删除结果（音色类型，是否成功）
    public final MutableLiveData<CloneVoiceResult> voiceListData = new MutableLiveData<CloneVoiceResult>();
    public final MutableLiveData<Pair<String, Boolean>> deleteData = new MutableLiveData<Pair<String, Boolean>>();
    // 服务端返回的可克隆数量上限（clone_size）
    public int cloneCount;


    // 录音结果缓存
    public @Nullable File outputFile; // 输出文件
    public @Nullable File recordFile; // 录音文件
    public @Nullable String voiceName;

    // 当前关联的 Rx 订阅，便于在生命周期结束时统一取消，避免内存泄漏
    public @Nullable Disposable listDisposable;
    public @Nullable Disposable uploadDisposable;
    public @Nullable Disposable voiceDisposable;
    public @Nullable Disposable voiceListDisposable;
    public @Nullable Disposable deleteDisposable;

    public VoiceCloneViewModel() {
        files = LiveDataKt.toLiveData(filesData);
        uploadResult = LiveDataKt.toLiveData(uploadResultData);
        profileResult = LiveDataKt.toLiveData(profileResultData);
        voiceSelected = LiveDataKt.toLiveData(voiceSelectData);
    }

    @Override
    public void onCleared() {
        // Each disposable stays null until its operation first runs, hence the checks; disposing
        // stops pending callbacks from setting LiveData after the ViewModel is cleared.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        if (voiceDisposable != null) {
            voiceDisposable.dispose();
        }
        if (voiceListDisposable != null) {
            voiceListDisposable.dispose();
        }
        if (deleteDisposable != null) {
            deleteDisposable.dispose();
        }
        super.onCleared();
    }

    public LiveData<PayloadState> getUploadResult() {
        return uploadResult;
    }

    public LiveData<PayloadState> getProfileResult() {
        return profileResult;
    }

    public LiveData<Boolean> getVoiceSelected() {
        return voiceSelected;
    }

    /**
     * 提交所选的音色类型，结果通过 voiceSelected 通知。
     */
    public void selectVoice(@NotNull String voiceType) {
        // Completion sets true and any error sets false; VoiceSelectObserver then receives the
        // same terminal event, since the doOn operators pass it through.
        if (voiceDisposable != null) {
            voiceDisposable.dispose();
        }
        final VoiceCloneViewModel self = this;
        voiceDisposable = VoiceCloneService.INSTANCE.updateVoiceClone(voiceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> self.voiceSelectData.setValue(true))
                .doOnError(throwable -> {
                    // 失败时标记为 false
                    self.voiceSelectData.setValue(false);
                }).subscribeWith(new VoiceSelectObserver());
    }

    /**
     * 拉取克隆话术。
     */
    public void fetchProfile() {
        // doOnSubscribe sits below subscribeOn, so the loading state is set on the calling thread
        // at subscribe time; call this on the main thread, because setValue requires it. On
        // success the fetched CloneText is carried in PayloadSuccess.
        if (listDisposable != null) {
            listDisposable.dispose();
        }
        final VoiceCloneViewModel self = this;
        listDisposable = VoiceCloneService.INSTANCE.getVoiceCloneTexts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // 请求开始时切换为加载状态
                    self.profileResultData.setValue(new PayloadState.PayloadStart(null, 1, null));
                })
                .doOnError(throwable -> {
                    // 失败时写入错误状态
                    self.profileResultData.setValue(new PayloadState.PayloadError(null, 1, null));
                })
                .doOnSuccess(it -> self.profileResultData.setValue(new PayloadState.PayloadSuccess(it)))
                .subscribeWith(new ProfileObserver());
    }

    /**
     * 上传录音文件到服务端。
     */
    public void upload(
            @NotNull File file,
            @NotNull String voiceName,
            @Nullable String voiceTypeId,
            @Nullable String voiceDisplay) {
        // Follows the same loading, error and success sequence as fetchProfile; voiceTypeId and
        // voiceDisplay may be null and are passed to the API unchanged.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        final VoiceCloneViewModel self = this;

        uploadDisposable = VoiceCloneApi2.INSTANCE.uploadVoiceFile(file, voiceName, voiceTypeId, voiceDisplay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> self.uploadResultData.setValue(new PayloadState.PayloadStart(null, 1, null)))
                .doOnError(throwable -> {
                    // 上传失败，给界面返回错误状态
                    self.uploadResultData.setValue(new PayloadState.PayloadError(null, 1, null));
                })
                .doOnSuccess(it -> {
                    // 上传成功，成功状态不携带数据
                    self.uploadResultData.setValue(new PayloadState.PayloadSuccess(null, 1, null));
                })
                .subscribeWith(new UploadObserver());
    }

    // Getter & Setter
    public @Nullable String getVoiceName() {
        return voiceName;
    }

    public void setVoiceName(@Nullable String voiceName) {
        this.voiceName = voiceName;
    }

    public @Nullable File getRecordFile() {
        return recordFile;
    }

    /**
     * Publishes (recordFile, outputFile) on every call; for example setRecordFile(a) then
     * setOutputFile(b) makes files emit (a, null) and then (a, b). Both setters use setValue, so
     * call them on the main thread.
     */
    public void setRecordFile(@Nullable File recordFile) {
        this.recordFile = recordFile;
        filesData.setValue(TuplesKt.to(recordFile, outputFile));
    }

    public @Nullable File getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(@Nullable File outputFile) {
        this.outputFile = outputFile;
        filesData.setValue(TuplesKt.to(recordFile, outputFile));
    }


    public LiveData<Pair<File, File>> getFiles() {
        return files;
    }

    public MutableLiveData<Unit> getClearSignal() {
        return clearSignal;
    }

    /**
     * 重新拉取克隆音色列表；失败时发出 null。
     */
    public void refresh() {
        if (voiceListDisposable != null) {
            voiceListDisposable.dispose();
        }
        // Both outcomes land on voiceListData; unlike fetchProfile and upload, no loading state is
        // set before the request.
        voiceListDisposable = VoiceCloneService.INSTANCE.getVoiceClones()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voiceListData::setValue, throwable -> voiceListData.setValue(null));
    }

    /**
     * 删除克隆音色，结果为（音色类型，是否成功）。
     */
    public void deleteVoice(@NotNull String voiceType) {
        // voiceType is captured in both callbacks, so observers can tell which voice a result
        // belongs to when several deletes overlap.
        deleteDisposable = VoiceCloneService.INSTANCE.deleteVoiceClone(voiceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> deleteData.setValue(TuplesKt.to(voiceType, true)),
                        throwable -> deleteData.setValue(TuplesKt.to(voiceType, false)));
    }

    /**
     * Returns the mutable holder typed as LiveData, so callers holding this type can only observe
     * it.
     */
    public LiveData<CloneVoiceResult> getVoiceListResult() {
        return voiceListData;
    }

    public LiveData<Pair<String, Boolean>> getDeleteResult() {
        return deleteData;
    }

    public int getCloneCount() {
        return cloneCount;
    }

    public void setCloneCount(int cloneCount) {
        this.cloneCount = cloneCount;
    }
}
