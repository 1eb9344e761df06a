/*
 * Drives a paged feed of recommendations and a category list. loadCategories can first fetch and
 * publish the categories and take the first one's id. It then caches that id in a preference and
 * loads page pageNumber for the chosen category. loadRecommend fetches further pages for a given
 * category. Both paths reset pageNumber to 1 on refresh, advance it only after a successful page
 * that reports more data, and pass the stream to subscribeStatus along with stateData and
 * loadStatusData. The current id lives in the volatile firstCategoryId, and getCurrentCategoryId
 * falls back to the preference when it is unset.
 */
package app.community;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.files.LiveDataKt;
import app.model.Pageable;

import com.talvaro.podcast.net.FeedResultMetadata;
import com.talvaro.podcast.net.LoadState;
import com.talvaro.podcast.net.StatusKt;
import com.talvaro.podcast.net.api.RecommendApi2;
import com.talvaro.podcast.net.api.RecommendCategory;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import podcast.cache.MmkvPreference;

/**
 * 社区视图模型
 */
public final class CommunityViewModel extends ViewModel {
    /**
     * Holds the cached first-category id as a Kotlin-delegated property; the property reference in
     * delegatedProperties is what CATEGORY_ID_PREF's getValue and setValue receive.
     */
    public static final class CategoryIdStore {
        public static final KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(CategoryIdStore.class, "cacheFirstCategoryId", "getCacheFirstCategoryId()Ljava/lang/String;", 0))};

        /**
         * Marker overload used by the static initializer; it only defers to the empty no-arg
         * constructor, so categoryStore can be built before CATEGORY_ID_PREF is assigned, because
         * the preference is read only when a getter or setter runs.
         */
        public CategoryIdStore(DefaultConstructorMarker marker) {
            this();
        }

        public CategoryIdStore() {
        }

        @NotNull
        public final String getCacheFirstCategoryId() {
            return (String) CommunityViewModel.CATEGORY_ID_PREF.getValue(this, delegatedProperties[0]);
        }

        public final void setCacheFirstCategoryId(@NotNull String str) {
            Intrinsics.checkNotNullParameter(str, "<set-?>");
            CommunityViewModel.CATEGORY_ID_PREF.setValue(this, delegatedProperties[0], str);
        }
    }
    /**
     * Same value as the literal 10 passed as page size in both load paths.
     */
    public static final int PAGE_SIZE = 10;

    @NotNull
    public static final CategoryIdStore categoryStore = new CategoryIdStore(null);

    @NotNull
    public static final MmkvPreference<String> CATEGORY_ID_PREF = new MmkvPreference<>(String.class, "community_first_category_id", "", "talvaro_podcast_mmkv_2024");

    /**
     * Written on the calling thread and inside the loadCategories flatMap, which can run on an io
     * thread, and read by getCurrentCategoryId and the status supplier; volatile makes each write
     * visible across threads.
     */
    @Nullable
    public volatile String firstCategoryId;
    /**
     * Kept apart from disposables so the next loadCategories call can cancel the previous category
     * chain before starting another.
     */
    @Nullable
    public Disposable recommendDisposable;
    @NotNull
    public final MutableLiveData<LoadState> stateData;
    @NotNull
    public final LiveData<LoadState> state;
    @NotNull
    public final MutableLiveData<FeedResultMetadata> loadStatusData;
    @NotNull
    public final LiveData<FeedResultMetadata> loadStatus;
    @NotNull
    public final MutableLiveData<List<RecommendCategory>> categoriesData;
    @NotNull
    public final LiveData<List<RecommendCategory>> categories;
    @NotNull
    public final CompositeDisposable disposables;
    /**
     * Next page to request, starting at 1; reset by refresh and incremented only after a page
     * whose isHasMore() is true.
     */
    public int pageNumber;

    public CommunityViewModel() {
        stateData = new MutableLiveData();
        // Observers get the asLiveData views through the getters; writes go only through the
        // Mutable fields.
        state = LiveDataKt.asLiveData(stateData);
        loadStatusData = new MutableLiveData<>();
        loadStatus = LiveDataKt.asLiveData(loadStatusData);
        categoriesData = new MutableLiveData<>();

        categories = LiveDataKt.asLiveData(categoriesData);
        disposables = new CompositeDisposable();
        pageNumber = 1;


    }

    @Override
    public void onCleared() {
        // Cancels the category chain and then every loadRecommend subscription, so their results
        // are no longer delivered once the ViewModel is cleared.
        Disposable disposable = recommendDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        disposables.dispose();
        super.onCleared();
    }

    public final void loadRecommend(boolean isRefresh, @Nullable final String categoryId) {
        // Does nothing while stateData holds a value equal to either LoadStart built here, which
        // relies on LoadState's equals; without this guard, two calls made before a success would
        // both read the same pageNumber.
        if (!Intrinsics.areEqual(stateData.getValue(), new LoadState.LoadStart(true, false, 2, null)) && !Intrinsics.areEqual(stateData.getValue(), new LoadState.LoadStart(false, false, 2, null))) {
            if (isRefresh) {
                pageNumber = 1;
            }
            // categoryId may be null here.
            Single loadRecommendations = RecommendApi2.INSTANCE.loadRecommendations(categoryId, pageNumber, 10);
            final Function1<Pageable, Unit> function1 = new Function1<Pageable, Unit>() {
                @Override
                public Unit invoke(Pageable pageable) {
                    // Example: page 3 succeeds with more data, so the next call asks for page 4;
                    // if it reports no more, pageNumber stays 3 and a later call requests page 3
                    // again.
                    if (pageable.isHasMore()) {
                        pageNumber++;
                    }

                    return Unit.INSTANCE;

                }
            };
            Single v = loadRecommendations.doOnSuccess(new Consumer() {
                @Override
                public final void accept(Object value) {
                    function1.invoke((Pageable) value);
                }


            });
            Intrinsics.checkNotNullExpressionValue(v, "doOnSuccess(...)");
            // This subscription joins disposables, so successive loadRecommend calls do not cancel
            // one another, unlike loadCategories.
            Disposable subscription =
                    StatusKt.subscribeStatus(v, "recommend", () -> categoryId, stateData, loadStatusData, isRefresh, false);
            disposables.add(subscription);
        }
    }

    /**
     * Default-argument bridge: bit 2 of the mask means categoryId was omitted, so mask 2 becomes
     * loadRecommend(z, null).
     */
    public static /* synthetic */ void loadRecommendDefault(CommunityViewModel communityViewModel, boolean z, String str, int i, Object obj) {
        if ((i & 2) != 0) {
            str = null;
        }
        communityViewModel.loadRecommend(z, str);
    }

    public final void loadCategories(boolean includeOtherCategories, boolean isRefresh, @Nullable String categoryId, boolean autoLoadFirst) {
        Single<String> categoryIdSingle;
        // The reset happens before the chain is built, because pageNumber is read later when the
        // flatMap runs.
        if (isRefresh) {
            pageNumber = 1;
        }
        // Only one category chain runs at a time; cancelling the earlier one stops its success
        // handler from touching pageNumber or the LiveData.
        Disposable disposable = recommendDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // An explicit id is recorded before any network result, so getCurrentCategoryId reports it
        // at once.
        if (categoryId != null) {
            firstCategoryId = categoryId;
        }
        // Categories are fetched only on a refresh that asks for them; otherwise the chain starts
        // from an empty id.
        if (includeOtherCategories && isRefresh) {
            Single<List<RecommendCategory>> v = RecommendApi2.INSTANCE.loadCategories().subscribeOn(Schedulers.io());
            final Function1<List<RecommendCategory>, Unit> function1 = new Function1<List<RecommendCategory>, Unit>() {
                @Override
                public Unit invoke(List<RecommendCategory> it2) {
                    // postValue is used because this runs on the io scheduler, where
                    // LiveData.setValue is not allowed.
                    categoriesData.postValue(it2);
                    return Unit.INSTANCE;

                }
            };
            Single<List<RecommendCategory>> v2 = v.doOnSuccess(new Consumer() {
                @Override
                public final void accept(Object value) {
                    function1.invoke((List<RecommendCategory>) value);
                }

            });
            final Function1<List<RecommendCategory>, String> function12 = new Function1<List<RecommendCategory>, String>() {
                @Override
                public String invoke(List<RecommendCategory> result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                    // Both an empty list and a first category whose component1() is null yield "".
                    RecommendCategory first = CollectionsKt.firstOrNull(result);
                    String categoryId2 = first != null ? first.component1() : null;
                    if (categoryId2 == null) {
                        categoryId2 = "";
                    }
                    return categoryId2;
                }
            };
            categoryIdSingle = v2.map(new Function() {
                @Override
                public final String apply(Object value) {
                    return function12.invoke((List<RecommendCategory>) value);
                }

            });
        } else {
            categoryIdSingle = Single.just("");
        }
        Intrinsics.checkNotNull(categoryIdSingle);
        final Function1<String, SingleSource> function13 = new Function1<String, SingleSource>() {
            @Override
            public SingleSource invoke(String firstCategoryId) {
                Intrinsics.checkNotNullParameter(firstCategoryId, "firstCategoryId");
                // Whatever id arrives is cached, including "" when categories were not fetched or
                // none came back, while an explicit categoryId still wins for the request itself.
                categoryStore.setCacheFirstCategoryId(firstCategoryId);
                CommunityViewModel.this.firstCategoryId = categoryId != null ? categoryId : firstCategoryId;
                // pageNumber is read here at subscription time, after any refresh reset above.
                Single contentObservable = RecommendApi2.INSTANCE.loadRecommendations(CommunityViewModel.this.firstCategoryId, pageNumber, 10);
                return contentObservable.subscribeOn(Schedulers.io());

            }
        };
        Single recommendSingle = categoryIdSingle.flatMap(new Function() {
            @Override
            public final SingleSource apply(Object p0) {
                SingleSource invoke = function13.invoke((String) p0);
                return invoke;
            }

        });
        final Function1<Pageable, Unit> function14 = new Function1<Pageable, Unit>() {
            @Override
            public Unit invoke(Pageable pageable) {
                if (pageable.isHasMore()) {
                    pageNumber++;
                }
                return Unit.INSTANCE;

            }
        };
        Single abc2 = recommendSingle.doOnSuccess(new Consumer() {
            @Override
            public final void accept(Object value) {
                function14.invoke((Pageable) value);
            }

        });
        Intrinsics.checkNotNullExpressionValue(abc2, "doOnSuccess(...)");
        // The supplier reads firstCategoryId lazily, so subscribeStatus sees the id chosen inside
        // flatMap; autoLoadFirst is forwarded only here, and loadRecommend passes false.
        recommendDisposable =
                StatusKt.subscribeStatus(abc2, "recommend", () -> firstCategoryId, stateData, loadStatusData, isRefresh, autoLoadFirst);
    }

    /**
     * Default-argument bridge: bit 4 sets categoryId to null and bit 8 sets autoLoadFirst to
     * false; mask 12 applies both.
     */
    public static /* synthetic */ void loadCategoriesDefault(CommunityViewModel communityViewModel, boolean z, boolean z2, String str, boolean z3, int i, Object obj) {
        if ((i & 4) != 0) {
            str = null;
        }
        if ((i & 8) != 0) {
            z3 = false;
        }
        communityViewModel.loadCategories(z, z2, str, z3);
    }

    @NotNull
    public final String getCurrentCategoryId() {
        String str = firstCategoryId;
        if (str == null) {
            return categoryStore.getCacheFirstCategoryId();
        }
        return str;
    }

    @NotNull
    public final LiveData<LoadState> getState() {
        return state;
    }

    @NotNull
    public final LiveData<FeedResultMetadata> getLoadStatus() {
        return loadStatus;
    }

    @NotNull
    public final LiveData<List<RecommendCategory>> getCategories() {
        return categories;
    }

}
