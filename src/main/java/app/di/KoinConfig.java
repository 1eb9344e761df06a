/*
 * Sets up Koin dependency injection for the app. init starts the global Koin context,
 * koinDeclaration binds the Android Application, turns Koin logging off and loads two modules, and
 * moduleDeclaration fills the first of them. That module registers PushApi and AppRepository as
 * root-scope singletons, fixed version and key strings as singletons named by ConfigKey
 * qualifiers, and the UID and privacy-consent values as factories recomputed on every lookup. The
 * static provide methods are the definition bodies Koin calls when a value is requested, so
 * nothing here can be resolved until init has run.
 */
package app.di;

import kotlin.collections.CollectionsKt;

import app.koin.PushApiImpl;

import org.jetbrains.annotations.NotNull;

import org.koin.android.ext.koin.KoinExtKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;

import android.app.Application;

import app.koin.AppRepository;
import app.koin.ConfigKey;
import app.koin.PushApi;

import org.koin.core.KoinApplication;

import app.di.UidProvider;

import org.koin.core.context.DefaultContextExtKt;

import app.config2.HintPolicy;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;

import java.util.List;

import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;

import org.koin.core.logger.Level;

import org.koin.core.module.Module;

import org.koin.core.parameter.ParametersHolder;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.qualifier.StringQualifier;

import org.koin.core.registry.ScopeRegistry;

import org.koin.core.scope.Scope;

import org.koin.dsl.ModuleDSLKt;

import app.koin.AppRepositoryImpl;

import kotlin.Unit;

/**
 * The annotation holds a source-map string for debuggers and stack traces; no code shown here
 * reads it, and registrations can be changed without touching it.
 */
@SourceDebugExtension("SMAP\nKoins.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Koins.kt\ncom/talvaro/podcast/koin/Koins\n+ 2 Module.kt\norg/koin/core/module/Module\n+ 3 Module.kt\norg/koin/core/module/ModuleKt\n+ 4 BeanDefinition.kt\norg/koin/core/definition/BeanDefinitionKt\n*L\n1#1,47:1\n103#2,6:48\n109#2,5:75\n103#2,6:80\n109#2,5:107\n151#2,10:112\n161#2,2:138\n151#2,10:140\n161#2,2:166\n103#2,6:168\n109#2,5:195\n103#2,6:200\n109#2,5:227\n103#2,6:232\n109#2,5:259\n103#2,6:264\n109#2,5:291\n103#2,6:296\n109#2,5:323\n103#2,6:328\n109#2,5:355\n103#2,6:360\n109#2,5:387\n103#2,6:392\n109#2,5:419\n103#2,6:424\n109#2,5:451\n103#2,6:456\n109#2,5:483\n201#3,6:54\n207#3:74\n201#3,6:86\n207#3:106\n216#3:122\n217#3:137\n216#3:150\n217#3:165\n201#3,6:174\n207#3:194\n201#3,6:206\n207#3:226\n201#3,6:238\n207#3:258\n201#3,6:270\n207#3:290\n201#3,6:302\n207#3:322\n201#3,6:334\n207#3:354\n201#3,6:366\n207#3:386\n201#3,6:398\n207#3:418\n201#3,6:430\n207#3:450\n201#3,6:462\n207#3:482\n105#4,14:60\n105#4,14:92\n105#4,14:123\n105#4,14:151\n105#4,14:180\n105#4,14:212\n105#4,14:244\n105#4,14:276\n105#4,14:308\n105#4,14:340\n105#4,14:372\n105#4,14:404\n105#4,14:436\n105#4,14:468\n*S KotlinDebug\n*F\n+ 1 Koins.kt\ncom/talvaro/podcast/koin/Koins\n*L\n27#1:48,6\n27#1:75,5\n28#1:80,6\n28#1:107,5\n29#1:112,10\n29#1:138,2\n30#1:140,10\n30#1:166,2\n31#1:168,6\n31#1:195,5\n32#1:200,6\n32#1:227,5\n33#1:232,6\n33#1:259,5\n34#1:264,6\n34#1:291,5\n35#1:296,6\n35#1:323,5\n36#1:328,6\n36#1:355,5\n37#1:360,6\n37#1:387,5\n38#1:392,6\n38#1:419,5\n39#1:424,6\n39#1:451,5\n40#1:456,6\n40#1:483,5\n27#1:54,6\n27#1:74\n28#1:86,6\n28#1:106\n29#1:122\n29#1:137\n30#1:150\n30#1:165\n31#1:174,6\n31#1:194\n32#1:206,6\n32#1:226\n33#1:238,6\n33#1:258\n34#1:270,6\n34#1:290\n35#1:302,6\n35#1:322\n36#1:334,6\n36#1:354\n37#1:366,6\n37#1:386\n38#1:398,6\n38#1:418\n39#1:430,6\n39#1:450\n40#1:462,6\n40#1:482\n27#1:60,14\n28#1:92,14\n29#1:123,14\n30#1:151,14\n31#1:180,14\n32#1:212,14\n33#1:244,14\n34#1:276,14\n35#1:308,14\n36#1:340,14\n37#1:372,14\n38#1:404,14\n39#1:436,14\n40#1:468,14\n*E\n")
public final class KoinConfig {
    // Single shared holder; init is an instance method, so callers go through
    // KoinConfig.INSTANCE.init(app).
    @NotNull
    public static final KoinConfig INSTANCE = new KoinConfig();

    // Registered as a factory, not a singleton, so every lookup of ConfigKey.PRIVACY_AGREED asks
    // HintPolicy again. Consent given after startup is therefore seen on the next get rather than
    // frozen at first use.
    public static final boolean providePrivacyAgreed(Scope $this$factory, ParametersHolder it) {
        // Koin always passes a scope and a parameter holder; these checks throw at once if a
        // caller invokes the method directly with null.
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return HintPolicy.INSTANCE.isPrivacyAgreed();
    }

    // Singleton under ConfigKey.VERSION_NAME. The value is a literal, not read from package info,
    // so changing the app's build version elsewhere leaves this result as "1.5.1".
    public static final String provideVersionName(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return "1.5.1";
    }

    // Returns the int 5022, which Koin boxes because the definition is keyed on Integer.class;
    // consumers must request an Int/Integer with the VERSION_CODE qualifier to find it.
    public static final int provideVersionCode(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return 5022;
    }

    // Fixed string singleton; like every String definition in this module it is found only by type
    // plus its ConfigKey qualifier, since an unqualified String lookup matches none of them.
    public static final String provideVoiceEngineAppId(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return "VOICE_ENGINE_APP_ID_PLACEHOLDER";
    }

    // Same pattern as the app id above: a constant string handed out once and cached by the
    // singleton factory.
    public static final String provideVoiceEngineToken(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return "VOICE_ENGINE_TOKEN_PLACEHOLDER";
    }

    // Constant string bound to ConfigKey.WECHAT_APP_ID; the returned value is fixed at build time.
    public static final String provideWechatAppId(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return "WECHAT_APP_ID_PLACEHOLDER";
    }

    // Constant string bound to ConfigKey.WECHAT_APP_SECRET, cached as a singleton like the other
    // keys.
    public static final String provideWechatAppSecret(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return "WECHAT_APP_SECRET_PLACEHOLDER";
    }

    // Body of the startKoin lambda; the KoinApplication receiver arrives as the second parameter,
    // and Unit is returned because the lambda is typed to return Unit.
    public static final Unit koinDeclaration(Application $app, KoinApplication $this$startKoin) {
        Intrinsics.checkNotNullParameter($app, "$app");
        Intrinsics.checkNotNullParameter($this$startKoin, "$this$startKoin");
        // Binding the Application first lets any definition later call androidContext(); doing it
        // after modules load would still work lazily, but any eager creation would fail.
        KoinExtKt.androidContext($this$startKoin, $app);
        // Level.NONE silences Koin's own log output, including definition and resolution messages
        // that would help when a lookup fails.
        KoinExtKt.androidLogger($this$startKoin, Level.NONE);
        // module(false, ...) creates the module with createdAtStart false, so inside
        // moduleDeclaration every get_createdAtStart() check is false and each singleton is built
        // lazily on its first get.
        $this$startKoin.modules(CollectionsKt.listOf(ModuleDSLKt.module(false, (Function1<Module, Unit>) module -> moduleDeclaration(module))));
        // The router module is loaded in a second modules call after the app module; its contents
        // are defined elsewhere.
        $this$startKoin.modules(CollectionsKt.listOf(app.router.core.RouterModuleKt.getRouterModule()));
        return Unit.INSTANCE;
    }

    // Registers the app-wide singletons and factories in the root scope.
    public static final Unit moduleDeclaration(Module $this$module) {
        // Each registration below follows the same steps: wrap a provide method as a lambda,
        // describe it in a BeanDefinition (scope, class, qualifier, kind, secondary types), wrap
        // it in an instance factory, index it, and optionally mark it for eager creation.
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        // PushApi is registered with a null qualifier, so it is the default definition for that
        // type and is resolved by plain get<PushApi>().
        Function2 definition = (Function2<Scope, ParametersHolder, PushApi>) (scope, parameters) -> providePushApi(scope, parameters);
        // The companion is looked up once and reused for every root-scope qualifier below.
        ScopeRegistry.Companion companion = ScopeRegistry.Companion;
        StringQualifier rootScope = companion.getRootScopeQualifier();
        // Shared by every singleton registration below; factories use kindFactory instead.
        Kind kindSingleton = Kind.Singleton;
        // No secondary types, so the instance is resolvable only as the exact class given, not as
        // any supertype or interface it implements.
        List emptyList = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition<>(rootScope, Reflection.getOrCreateKotlinClass(PushApi.class), null, definition, kindSingleton, emptyList);
        // SingleInstanceFactory keeps the first created instance. providePushApi already returns a
        // shared object, so the caching does not change which object callers receive.
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory<>(beanDefinition);
        // indexPrimaryType keys the factory by class, qualifier and scope; two definitions with
        // the same three values would land on the same key.
        $this$module.indexPrimaryType(singleInstanceFactory);
        // Singletons also go to prepareForCreationAtStart for eager modules; factories skip this.
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory);
        }
        // The KoinDefinition is built and discarded; it only allows chaining such as extra
        // bindings, and none is added here.
        new KoinDefinition<>($this$module, singleInstanceFactory);

        // AppRepository mirrors the PushApi registration: default qualifier, singleton, lazily
        // created.
        Function2 definition2 = (Function2<Scope, ParametersHolder, AppRepository>) (scope, parameters) -> provideAppRepository(scope, parameters);
        StringQualifier rootScope2 = companion.getRootScopeQualifier();
        List emptyList2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition<>(rootScope2, Reflection.getOrCreateKotlinClass(AppRepository.class), null, definition2, kindSingleton, emptyList2);
        SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory<>(beanDefinition2);
        $this$module.indexPrimaryType(singleInstanceFactory2);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory2);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory2);

        // First qualified definition: the UID is a String, so the ConfigKey.UID name is what
        // separates it from the many other String definitions.
        Qualifier qualifier = QualifierKt.named(ConfigKey.UID);
        Function2 definition3 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideUid(scope, parameters);
        StringQualifier rootScope3 = companion.getRootScopeQualifier();
        // Factory kind means a new call to the provide method on every resolution, with no
        // caching.
        Kind kindFactory = Kind.Factory;
        List emptyList3 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition3 = new BeanDefinition<>(rootScope3, Reflection.getOrCreateKotlinClass(String.class), qualifier, definition3, kindFactory, emptyList3);
        // There is no createdAtStart check after a factory, because a FactoryInstanceFactory has
        // no single instance to pre-create.
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory<>(beanDefinition3);
        $this$module.indexPrimaryType(factoryInstanceFactory);
        new KoinDefinition<>($this$module, factoryInstanceFactory);

        // Boolean.class is the lookup type, so callers must request a Boolean with this qualifier;
        // requesting a different type finds nothing.
        Qualifier qualifier2 = QualifierKt.named(ConfigKey.PRIVACY_AGREED);
        Function2 definition4 = (Function2<Scope, ParametersHolder, Boolean>) (scope, parameters) -> providePrivacyAgreed(scope, parameters);
        StringQualifier rootScope4 = companion.getRootScopeQualifier();
        List emptyList4 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition4 = new BeanDefinition<>(rootScope4, Reflection.getOrCreateKotlinClass(Boolean.class), qualifier2, definition4, kindFactory, emptyList4);
        FactoryInstanceFactory factoryInstanceFactory2 = new FactoryInstanceFactory<>(beanDefinition4);
        $this$module.indexPrimaryType(factoryInstanceFactory2);
        new KoinDefinition<>($this$module, factoryInstanceFactory2);

        // From here on every definition is a qualified singleton. With the module built as not
        // created at start, each provide method runs once on its first lookup, and later lookups
        // return the cached value.
        Qualifier qualifier3 = QualifierKt.named(ConfigKey.VERSION_NAME);
        Function2 definition5 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideVersionName(scope, parameters);
        StringQualifier rootScope5 = companion.getRootScopeQualifier();
        List emptyList5 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition5 = new BeanDefinition<>(rootScope5, Reflection.getOrCreateKotlinClass(String.class), qualifier3, definition5, kindSingleton, emptyList5);
        SingleInstanceFactory singleInstanceFactory3 = new SingleInstanceFactory<>(beanDefinition5);
        $this$module.indexPrimaryType(singleInstanceFactory3);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory3);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory3);

        // Keyed on Integer.class to match the int returned by provideVersionCode.
        Qualifier qualifier4 = QualifierKt.named(ConfigKey.VERSION_CODE);
        Function2 definition6 = (Function2<Scope, ParametersHolder, Integer>) (scope, parameters) -> provideVersionCode(scope, parameters);
        StringQualifier rootScope6 = companion.getRootScopeQualifier();
        List emptyList6 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition6 = new BeanDefinition<>(rootScope6, Reflection.getOrCreateKotlinClass(Integer.class), qualifier4, definition6, kindSingleton, emptyList6);
        SingleInstanceFactory singleInstanceFactory4 = new SingleInstanceFactory<>(beanDefinition6);
        $this$module.indexPrimaryType(singleInstanceFactory4);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory4);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory4);

        // The remaining String singletons rely on their ConfigKey names being distinct; two equal
        // names would collide on the same String index key.
        Qualifier qualifier5 = QualifierKt.named(ConfigKey.VOICE_ENGINE_APP_ID);
        Function2 definition7 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideVoiceEngineAppId(scope, parameters);
        StringQualifier rootScope7 = companion.getRootScopeQualifier();
        List emptyList7 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition7 = new BeanDefinition<>(rootScope7, Reflection.getOrCreateKotlinClass(String.class), qualifier5, definition7, kindSingleton, emptyList7);
        SingleInstanceFactory singleInstanceFactory5 = new SingleInstanceFactory<>(beanDefinition7);
        $this$module.indexPrimaryType(singleInstanceFactory5);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory5);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory5);

        Qualifier qualifier6 = QualifierKt.named(ConfigKey.VOICE_ENGINE_TOKEN);
        Function2 definition8 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideVoiceEngineToken(scope, parameters);
        StringQualifier rootScope8 = companion.getRootScopeQualifier();
        List emptyList8 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition8 = new BeanDefinition<>(rootScope8, Reflection.getOrCreateKotlinClass(String.class), qualifier6, definition8, kindSingleton, emptyList8);
        SingleInstanceFactory singleInstanceFactory6 = new SingleInstanceFactory<>(beanDefinition8);
        $this$module.indexPrimaryType(singleInstanceFactory6);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory6);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory6);

        Qualifier qualifier7 = QualifierKt.named(ConfigKey.WECHAT_APP_ID);
        Function2 definition9 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideWechatAppId(scope, parameters);
        StringQualifier rootScope9 = companion.getRootScopeQualifier();
        List emptyList9 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition9 = new BeanDefinition<>(rootScope9, Reflection.getOrCreateKotlinClass(String.class), qualifier7, definition9, kindSingleton, emptyList9);
        SingleInstanceFactory singleInstanceFactory7 = new SingleInstanceFactory<>(beanDefinition9);
        $this$module.indexPrimaryType(singleInstanceFactory7);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory7);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory7);

        Qualifier qualifier8 = QualifierKt.named(ConfigKey.WECHAT_APP_SECRET);
        Function2 definition10 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideWechatAppSecret(scope, parameters);
        StringQualifier rootScope10 = companion.getRootScopeQualifier();
        List emptyList10 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition10 = new BeanDefinition<>(rootScope10, Reflection.getOrCreateKotlinClass(String.class), qualifier8, definition10, kindSingleton, emptyList10);
        SingleInstanceFactory singleInstanceFactory8 = new SingleInstanceFactory<>(beanDefinition10);
        $this$module.indexPrimaryType(singleInstanceFactory8);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory8);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory8);

        // Same qualified String singleton pattern, bound to ConfigKey.UM_APP_KEY.
        Qualifier qualifier9 = QualifierKt.named(ConfigKey.UM_APP_KEY);
        Function2 definition11 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideUmAppKey(scope, parameters);
        StringQualifier rootScope11 = companion.getRootScopeQualifier();
        List emptyList11 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition11 = new BeanDefinition<>(rootScope11, Reflection.getOrCreateKotlinClass(String.class), qualifier9, definition11, kindSingleton, emptyList11);
        SingleInstanceFactory singleInstanceFactory9 = new SingleInstanceFactory<>(beanDefinition11);
        $this$module.indexPrimaryType(singleInstanceFactory9);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory9);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory9);

        Qualifier qualifier10 = QualifierKt.named(ConfigKey.UM_APP_SECRET);
        Function2 definition12 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideUmAppSecret(scope, parameters);
        StringQualifier rootScope12 = companion.getRootScopeQualifier();
        List emptyList12 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition12 = new BeanDefinition<>(rootScope12, Reflection.getOrCreateKotlinClass(String.class), qualifier10, definition12, kindSingleton, emptyList12);
        SingleInstanceFactory singleInstanceFactory10 = new SingleInstanceFactory<>(beanDefinition12);
        $this$module.indexPrimaryType(singleInstanceFactory10);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory10);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory10);

        Qualifier qualifier11 = QualifierKt.named(ConfigKey.UM_MESSAGE_SECRET);
        Function2 definition13 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideUmMessageSecret(scope, parameters);
        StringQualifier rootScope13 = companion.getRootScopeQualifier();
        List emptyList13 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition13 = new BeanDefinition<>(rootScope13, Reflection.getOrCreateKotlinClass(String.class), qualifier11, definition13, kindSingleton, emptyList13);
        SingleInstanceFactory singleInstanceFactory11 = new SingleInstanceFactory<>(beanDefinition13);
        $this$module.indexPrimaryType(singleInstanceFactory11);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory11);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory11);

        // Last registration in this module; further definitions added here follow the same steps.
        Qualifier qualifier12 = QualifierKt.named(ConfigKey.APPS_FLYER_KEY);
        Function2 definition14 = (Function2<Scope, ParametersHolder, String>) (scope, parameters) -> provideAppsFlyerKey(scope, parameters);
        StringQualifier rootScope14 = companion.getRootScopeQualifier();
        List emptyList14 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition14 = new BeanDefinition<>(rootScope14, Reflection.getOrCreateKotlinClass(String.class), qualifier12, definition14, kindSingleton, emptyList14);
        SingleInstanceFactory singleInstanceFactory12 = new SingleInstanceFactory<>(beanDefinition14);
        $this$module.indexPrimaryType(singleInstanceFactory12);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory12);
        }
        new KoinDefinition<>($this$module, singleInstanceFactory12);
        // Returning Unit satisfies the Function1<Module, Unit> passed to module().
        return Unit.INSTANCE;
    }

    // Hands out the shared PushApiImpl.INSTANCE; the singleton cache and this object are the same
    // reference.
    public static final PushApi providePushApi(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return PushApiImpl.INSTANCE;
    }

    // Hands out the shared AppRepositoryImpl.INSTANCE, so code that resolves AppRepository through
    // Koin and code that uses the object directly share state.
    public static final AppRepository provideAppRepository(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return AppRepositoryImpl.INSTANCE;
    }

    // Constant string bound to ConfigKey.UM_APP_KEY, returned unchanged on each call.
    public static final String provideUmAppKey(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return "UM_APP_KEY_PLACEHOLDER";
    }

    // Constant string bound to ConfigKey.UM_APP_SECRET.
    public static final String provideUmAppSecret(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return "UM_APP_SECRET_PLACEHOLDER";
    }

    // Constant string bound to ConfigKey.UM_MESSAGE_SECRET.
    public static final String provideUmMessageSecret(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return "UM_MESSAGE_SECRET_PLACEHOLDER";
    }

    // Constant string bound to ConfigKey.APPS_FLYER_KEY.
    public static final String provideAppsFlyerKey(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return "APPS_FLYER_KEY_PLACEHOLDER";
    }

    // Factory body: reads UidProvider on every lookup, so a UID that changes after login or logout
    // is picked up by the next resolution.
    public static final String provideUid(Scope $this$factory, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return UidProvider.INSTANCE.getUid();
    }

    // Must run once, before any Koin lookup, typically from Application startup; a second call
    // fails because the global Koin context is already started.
    public final void init(@NotNull Application app) {
        Intrinsics.checkNotNullParameter(app, "app");
        DefaultContextExtKt.startKoin(koinApplication -> koinDeclaration(app, koinApplication));
    }

}
