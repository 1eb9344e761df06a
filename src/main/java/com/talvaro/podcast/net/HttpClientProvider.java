/*
 * Builds OkHttp client builders for the app's network calls. createClientBuilder starts from a
 * fresh builder and, only while the proxy setting is enabled, passes it through configureBuilder.
 * That method adds an HTTP proxy when the host and port are usable, and installs an SSL socket
 * factory whose trust manager hands every check to the platform's default X509 trust manager.
 * createClient and buildClient both go through createClientBuilder, so they get the same proxy
 * handling, and buildClient also lets the caller adjust the builder before it is built.
 * newDefaultBuilder skips the proxy step entirely.
 */
package com.talvaro.podcast.net;

import android.annotation.SuppressLint;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.functions.Function1;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import proxy.ProxyConfig;

public final class HttpClientProvider {
    @NotNull
    public static final HttpClientProvider INSTANCE = new HttpClientProvider();

    @JvmStatic
    @NotNull
    public static final OkHttpClient.Builder createClientBuilder() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 启用代理配置时，设置代理
        if (ProxyConfig.INSTANCE.isEnabled()) {
            // configureBuilder changes the builder it is given and returns that same object.
            builder = INSTANCE.configureBuilder(builder);
        }
        return builder;
    }

    /**
     * Derives a builder from a freshly built default client, so it carries OkHttp's defaults and
     * none of the proxy or SSL settings from configureBuilder.
     */
    @JvmStatic
    @NotNull
    public static final OkHttpClient.Builder newDefaultBuilder() {
        // 创建一个基础builder来获取默认配置
        return new OkHttpClient().newBuilder();
    }

    @NotNull
    public static final OkHttpClient createClient() {
        return createClientBuilder().build();
    }

    @JvmStatic
    public static void prepare() {
        // 无操作
    }

    // Kotlin的apply函数等价实现
    @NotNull
    public final OkHttpClient buildClient(@NotNull Function1<? super OkHttpClient.Builder, Unit> action) {
        OkHttpClient.Builder builder = createClientBuilder();
        // The action runs after the proxy and SSL setup and before build, so any setting it makes
        // overrides what configureBuilder applied.
        action.invoke(builder);
        return builder.build();
    }

    /**
     * 配置OkHttpClient.Builder，添加代理和SSL设置
     */
    public final OkHttpClient.Builder configureBuilder(OkHttpClient.Builder builder) {
        ProxyConfig proxy = ProxyConfig.INSTANCE;
        String proxyHost = proxy.getHost();
        int proxyPort = proxy.getPort();
        // 设置代理
        if (proxyHost.length() > 0 && proxyPort > 0) {
            try {
                // createUnresolved leaves name lookup to the connection; a port above 65535 throws
                // IllegalArgumentException, which the catch drops, leaving the builder without a
                // proxy.
                Proxy proxyObj = new Proxy(Proxy.Type.HTTP,
                        InetSocketAddress.createUnresolved(proxyHost, proxyPort));
                builder.proxy(proxyObj);
            } catch (IllegalArgumentException e) {
                // 代理配置无效，忽略
            }
        }

        // 使用系统默认的证书校验
        try {
            // SSLContext.init takes an array; its single element is also passed to OkHttp below,
            // so the context and the client check certificates with the same manager.
            X509TrustManager[] trustManagers = new X509TrustManager[]{createTrustAllManager()};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new SecureRandom());
            SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // OkHttp takes the trust manager next to the factory; passing the one the context was
            // initialised with keeps the two consistent.
            builder.sslSocketFactory(sslSocketFactory, trustManagers[0]);
        } catch (NoSuchAlgorithmException e) {
            // If the protocol is unavailable, the error is only printed and the builder is
            // returned with OkHttp's default SSL settings.
            e.printStackTrace();
        } catch (KeyManagementException e) {
            // 受检异常不声明，原样抛出
            throw sneakyThrow(e);
        }

        return builder;
    }

    @NotNull
    public final X509TrustManager createTrustAllManager() {
        return new TrustAllCertsManager();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Every method forwards to the platform's default X509 trust manager, so certificate chains
     * are accepted or rejected exactly as the system would.
     */
    public static final class TrustAllCertsManager implements X509TrustManager {
        /**
         * Resolved when each manager is constructed; a failure here propagates as
         * IllegalStateException from the constructor.
         */
        private final X509TrustManager delegate = platformTrustManager();

        private static X509TrustManager platformTrustManager() {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the system's default trusted
                // certificates.
                factory.init((KeyStore) null);
                // The first X509TrustManager among the factory's managers is taken; if there is
                // none, the loop ends and the exception below is thrown.
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("No default X509TrustManager");
        }

        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType)
                throws java.security.cert.CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType)
                throws java.security.cert.CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }
}
