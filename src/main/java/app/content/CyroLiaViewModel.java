/*
 * Runs content-creation requests one at a time and publishes their progress through stateData as
 * PayloadState values. Each public create method builds a Single<FeedMusic> from TaskService or
 * SearchApi, or takes one that is passed in, using fields of a ContentItem, and hands it to
 * subscribeCreate. That method posts a start state, tags and saves the response on an io thread,
 * and delivers either an error code or the item paired with the saved result on the main thread.
 * createDisposable and the current state together decide whether a new request may start.
 * Separately, loadVoices fills voices, and onCleared disposes both subscriptions.
 */
package app.content;

import app.files.LiveDataKt;
import app.koin.KoinExtensionKt;
import app.feed.FeedMusic;
import app.model.Voice;
import app.repo.MusicRepo;
import app.router.core.RouterExtensionsKt;
import app.ui.widget.SingleLiveEvent;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.talvaro.podcast.R;
import com.talvaro.podcast.net.ResponseSingleObserver;
import com.talvaro.podcast.net.PayloadState;
import com.talvaro.podcast.net.api.SearchApi;
import com.talvaro.podcast.net.api.TaskService;
import com.talvaro.podcast.net.api.VoiceService;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

    public final class CyroLiaViewModel extends ViewModel {
   @NotNull
   public final MutableLiveData<PayloadState> stateSource;
   @NotNull
   public final LiveData<PayloadState> stateData;
   @NotNull
   public final MutableLiveData<List<Voice>> voicesSource;
   @NotNull
   public final LiveData<List<Voice>> voices;
   @NotNull
   public final SingleLiveEvent<Pair<String, String>> selectedVoices;
   /**
    * Non-null while a create request is running and cleared in doFinally, so it serves as the busy
    * flag for every create method.
    */
   @Nullable
   public Disposable createDisposable;
   @Nullable
   public Disposable voicesDisposable;

   public CyroLiaViewModel() {
      super();
      this.stateSource = new MutableLiveData<>();
      this.stateData = LiveDataKt.asLiveData(this.stateSource);
      this.voicesSource = new MutableLiveData<>();
      this.voices = LiveDataKt.asLiveData(this.voicesSource);
      this.selectedVoices = new SingleLiveEvent<>();
   }

   @NotNull
   public final LiveData<PayloadState> getStateData() {
      return this.stateData;
   }

   @NotNull
   public final LiveData<List<Voice>> getVoices() {
      return this.voices;
   }

   @NotNull
   public final SingleLiveEvent<Pair<String, String>> getSelectedVoices() {
      return this.selectedVoices;
   }

   /** The create request a page built (same as cyroLiaFromSingle). */
   public final void cyroLiaFromRequest(@NotNull final Single<FeedMusic> single, @NotNull final ContentItem createType) {
      cyroLiaFromSingle(single, createType);
   }

   // A new request starts only when none is running and no result has been delivered yet.
   public final void cyroLiaFromSingle(@NotNull final Single<FeedMusic> single, @NotNull final ContentItem createType) {
      // No method here resets stateSource, so once a PayloadSuccess is posted, all later create
      // calls on this instance are ignored; after an error, a new call can retry.
      Disposable d = this.createDisposable;
      if (d == null || d.isDisposed()) {
         PayloadState state = this.stateSource.getValue();
         if (!(state instanceof PayloadState.PayloadSuccess)) {
            this.createDisposable = this.subscribeCreate(single, createType);
            return;
         }
      }

   }

   /**
    * Same guard as cyroLiaFromSingle, for a search item.
    */
   public final void createSearchPodcastFromSingle(@NotNull final Single<FeedMusic> single, @NotNull final ContentItem.SearchItem createType) {
      Disposable d = this.createDisposable;
      if (d == null || d.isDisposed()) {
         PayloadState state = this.stateSource.getValue();
         if (!(state instanceof PayloadState.PayloadSuccess)) {
            this.createDisposable = this.subscribeCreate(single, createType);
            return;
         }
      }

   }

   public final void cyroLiaWithPersonal(@NotNull final ContentItem createType) {
      Disposable d = this.createDisposable;
      if (d == null || d.isDisposed()) {
         PayloadState state = this.stateSource.getValue();
         if (!(state instanceof PayloadState.PayloadSuccess)) {
            TaskService taskService = TaskService.INSTANCE;
            String styleName = createType.getStyleName();
            // A missing style name or language is sent as an empty string rather than stopping the
            // request.
            if (styleName == null) {
               styleName = "";
            }

            String language = createType.getLanguage();
            if (language == null) {
               language = "";
            }

            // Passes the whole alias-to-mode map together with mode, options and content type.
            this.createDisposable = this.subscribeCreate(taskService.createTaskWithStyle(styleName, language, createType.getSelectedVoice(), createType.getMode(), createType.getTaskOptions(), createType.getContentType()), createType);
            return;
         }
      }

   }

   public final void cyroLiaByName(@NotNull final ContentItem createType) {
      Disposable d = this.createDisposable;
      if (d == null || d.isDisposed()) {
         PayloadState state = this.stateSource.getValue();
         if (!(state instanceof PayloadState.PayloadSuccess)) {
            TaskService taskService = TaskService.INSTANCE;
            String dirStyleName = createType.getStyleName();
            if (dirStyleName == null) {
               dirStyleName = "";
            }

            // Only the voice modes are sent, in map order, and filterNotNull drops null modes:
            // {A=x, B=null} sends [x].
            Collection<String> voiceValues = createType.getSelectedVoice().values();
            this.createDisposable = this.subscribeCreate(taskService.createStyledUserScriptTask(dirStyleName, CollectionsKt.filterNotNull(CollectionsKt.toList(voiceValues)), createType.getTaskOptions()), createType);
            return;
         }
      }

   }

   public final void cyroLiaByLanguage(@NotNull final ContentItem createType) {
      Disposable d = this.createDisposable;
      if (d == null || d.isDisposed()) {
         PayloadState state = this.stateSource.getValue();
         if (!(state instanceof PayloadState.PayloadSuccess)) {
            TaskService taskService = TaskService.INSTANCE;
            String language = createType.getLanguage();
            if (language == null) {
               language = "";
            }

            // Unlike cyroLiaByName, null modes are kept in the list.
            Collection<String> voiceValues = createType.getSelectedVoice().values();
            this.createDisposable = this.subscribeCreate(taskService.createAnchorTaskFromSettings(language, CollectionsKt.toList(voiceValues), createType.getTaskOptions()), createType);
            return;
         }
      }

   }

   public final void cyroLiaFromVoices(@NotNull final ContentItem.SearchItem createType) {
      Disposable d = this.createDisposable;
      if (d == null || d.isDisposed()) {
         PayloadState state = this.stateSource.getValue();
         if (!(state instanceof PayloadState.PayloadSuccess)) {
            SearchApi searchApi = SearchApi.INSTANCE;
            // The question id is passed through unchanged, even when null.
            String questionId = createType.getQuestionId();
            String language = createType.getLanguage();
            if (language == null) {
               language = "";
            }

            Collection<String> voiceValues = createType.getSelectedVoice().values();
            this.createDisposable = this.subscribeCreate(searchApi.createSearchTaskWithVoices(questionId, language, CollectionsKt.toList(voiceValues)), createType);
            return;
         }
      }

   }

   /**
    * Unlike the other create methods, a null style name or language makes this method return
    * without posting any state, and the busy guard is checked only after the fields are read.
    */
   public final void cyroLiaWithSettings(@NotNull final ContentItem.SearchItem createType) {
      String questionId = createType.getQuestionId();
      String styleName = createType.getStyleName();
      if (styleName != null) {
         String language = createType.getLanguage();
         if (language != null) {
            LinkedHashMap<String, String> voices = createType.getSelectedVoice();
            int mode = createType.getMode();
            String contentType = createType.getContentType();
            Disposable d = this.createDisposable;
            if (d == null || d.isDisposed()) {
               PayloadState state = this.stateSource.getValue();
               if (!(state instanceof PayloadState.PayloadSuccess)) {
                  this.createDisposable = this.subscribeCreate(SearchApi.INSTANCE.createSearchTaskWithStyle(questionId, styleName, language, voices, mode, contentType), createType);
               }
            }

         }
      }
   }

   /**
    * Shared by every create method; the returned observer is stored as createDisposable by the
    * callers.
    */
   public final Disposable subscribeCreate(final Single<FeedMusic> single, final ContentItem createType) {
      // doOnSubscribe sits upstream of subscribeOn, so it runs on the io thread; that is why it
      // uses postValue rather than setValue.
      ResponseSingleObserver<FeedMusic> observer = single.doOnSubscribe(disposable -> {
         this.stateSource.postValue(new PayloadState.PayloadStart());
      }).subscribeOn(Schedulers.io()).map(resp -> {
         // Runs on the io thread: the response is tagged "personal" and saved through MusicRepo,
         // with the second parameter left at its Kotlin default (mask 2), and the saved value
         // flows on.
         resp.setFeedType("personal");
         return MusicRepo.saveMusic$default(MusicRepo.instance, resp, null, 2, null);
      }).observeOn(AndroidSchedulers.mainThread()).doFinally(() -> {
         this.createDisposable = null;
      }).subscribeWith(new ResponseSingleObserver<FeedMusic>() {
         @Override
         public void showErrorMessage(@Nullable String message, int err) {
            // The error state carries only the numeric code; the message goes on to the base
            // handling below.
            CyroLiaViewModel.this.stateSource.setValue(new PayloadState.PayloadError(err));
            // Error 521 additionally shows a dedicated message.
            if (err == 521) {
               // The path string comes from resources and is opened with the application context,
               // not an activity.
               Application application = KoinExtensionKt.getApplication();
               String text = KoinExtensionKt.getResources2().getString(R.string.create_points_error_path);
               RouterExtensionsKt.startContextPath(application, text);
            }

            super.showErrorMessage(message, err);
         }

         @Override
         public void onSuccess(@NotNull FeedMusic result) {
            // Pairs the request's item with the saved result, so observers can tell which request
            // produced it.
            CyroLiaViewModel.this.stateSource.setValue(new PayloadState.PayloadSuccess(TuplesKt.to(createType, result)));
         }
      });
      return (Disposable) observer;
   }

   /**
    * Disposes any earlier fetch first, so only the latest request can update voices.
    */
   public final void loadVoices() {
      Disposable voicesDisposable = this.voicesDisposable;
      if (voicesDisposable != null) {
         voicesDisposable.dispose();
      }

      VoicesObserver observer = VoiceService.INSTANCE.fetchVoicesAndCache()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnError(error -> this.voicesSource.postValue(null))
              .doOnSuccess(list -> this.voicesSource.postValue(list))
              .subscribeWith(new VoicesObserver());
      this.voicesDisposable = (Disposable) observer;
   }

   @Override
   public void onCleared() {
      // Disposing both subscriptions stops callbacks from writing to LiveData after the ViewModel
      // is cleared.
      Disposable createDisposable = this.createDisposable;
      if (createDisposable != null) {
         createDisposable.dispose();
      }

      createDisposable = this.voicesDisposable;
      if (createDisposable != null) {
         createDisposable.dispose();
      }

      super.onCleared();
   }

   /**
    * Adds no behaviour; it gives subscribeWith a concrete observer type for the voice list.
    */
   public static final class VoicesObserver extends ResponseSingleObserver<List<? extends Voice>> {
   }
}
