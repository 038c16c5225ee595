/*
 * Process-wide holder of MQTT settings, the credentials provider and the message codec, which
 * loads the native library when the class initializes. setConfig stores the config and hands the
 * application name, the verbose and autoReconnect flags and the client class to native code;
 * initialize and release only delegate to native methods. The config getters, such as
 * getClientIdPrefix, isKeepAlive and isSessionTokenEnabled, dereference config, so they throw
 * NullPointerException until setConfig has run.
 */
package com.brarera.iqossdk.mqtt;

import android.text.TextUtils;

import com.brarera.iqossdk.connection.uam.requests.uam.webServiceUtils.WebServiceConfig;

import codec.MessageCodec;

/**
 * Singleton that holds the MQTT configuration, the credentials provider
 * and the message codec.
 */
public class MqttManager {
    static {
        // Runs once, when the class initializes, so the library is loaded before any native method
        // of this class can be called.
        System.loadLibrary("iqos-jni");
    }
    /**
     * Holds either a SessionCredentialsProvider or a ServiceCredentialsProvider, set through the
     * two setProvider overloads; JavaMqttClient picks its caching strategy by checking which kind
     * is held.
     */
    private CredentialsProvider provider;
    private MqttConfig config;
    private MessageCodec codec;

    private native void f_0e87fe58fe7f417f56cdfd2712671aed();
    private static native void f_853e510e27d6e008b0c3023aea3c68cd(String settings, boolean debug, boolean autoResubscribe, Class<JavaMqttClient> javaToNativeClient);
    private native void f_890439523aa42531d27501d957c89e22();

    /**
     * Encodes a message with the codec. Called from native code.
     */
    private byte[] f_95bae65abca30eafec7bafb420157faf(String scpDto) {
        // Needs setCodec to have run first, because a null codec throws NullPointerException here.
        return codec.fetchBytes(scpDto);
    }

    /**
     * The JVM initializes InstanceHolder once, on the first call, so every call returns the same
     * instance.
     */
    public static MqttManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    CredentialsProvider getProvider() {
        return this.provider;
    }

    public String getClientIdPrefix() {
        return config.clientIdPrefix;
    }

    public MessageCodec getCodec() {
        return codec;
    }

    public WebServiceConfig getServiceInfo() {
        return config.serviceConfig;
    }

    public String getUserAgent() {
        return config.userAgent;
    }

    public void setProvider(SessionCredentialsProvider provider) {
        this.provider = provider;
    }

    public void setProvider(ServiceCredentialsProvider provider) { this.provider = provider;}

    public void setConfig(MqttConfig config) {
        this.config = config;
        // Only applicationName, verbose and autoReconnect reach native code here; clientIdPrefix,
        // keepAlive and sessionTokenEnabled stay on the Java side and are read later through
        // getters.
        f_853e510e27d6e008b0c3023aea3c68cd(config.applicationName, config.verbose, config.autoReconnect, JavaMqttClient.class);
    }

    public void setCodec(MessageCodec codec) {
        this.codec = codec;
    }

    public boolean isKeepAlive() {
        return this.config.keepAlive;
    }

    /**
     * Entry point API to initialize MQTT
     */
    public void initialize() {
        f_0e87fe58fe7f417f56cdfd2712671aed();
    }

    /**
     * Entry point API to release MQTT
     */
    public void release() {
        f_890439523aa42531d27501d957c89e22();
    }

    boolean isSessionTokenEnabled() {
        return this.config.sessionTokenEnabled;
    }

    private MqttManager() {
    }

    private static class InstanceHolder {
        static final MqttManager INSTANCE = new MqttManager();
    }

    /**
     * MQTT configuration, created through its Builder
     */
    public static class MqttConfig {
        /**
         * Both stay null until set through the builder.
         */
        private String applicationName, clientIdPrefix;
        /**
         * Starts from the http.agent system property, which appendUserAgent later prefixes.
         */
        private String userAgent = System.getProperty("http.agent");
        private WebServiceConfig serviceConfig;
        /**
         * Defaults: session token on, verbose off, auto reconnect on, keep alive on.
         */
        private boolean sessionTokenEnabled = true;
        private boolean verbose = false;
        private boolean autoReconnect = true;
        private boolean keepAlive = true;

        private MqttConfig() {
        }

        public static Builder builder() {
            // The builder writes straight into the MqttConfig created here, and build returns that
            // same object, so builder calls made after build still change the built config.
            return new MqttConfig().new Builder();
        }

        public class Builder {

            private Builder() {
            }

            public MqttConfig build() {
                return MqttConfig.this;
            }

            public Builder applicationName(String applicationName) {
                MqttConfig.this.applicationName = applicationName;
                return this;
            }

            public Builder clientIdPrefix(String clientIdPrefix) {
                MqttConfig.this.clientIdPrefix = clientIdPrefix;
                return this;
            }

            public Builder verbose(boolean verbose) {
                MqttConfig.this.verbose = verbose;
                return this;
            }

            public Builder autoReconnect(boolean autoReconnect) {
                MqttConfig.this.autoReconnect = autoReconnect;
                return this;
            }

            public Builder serviceConfig(WebServiceConfig serviceConfig) {
                MqttConfig.this.serviceConfig = serviceConfig;
                return this;
            }

            public Builder keepAlive(boolean keepAlive) {
                MqttConfig.this.keepAlive = keepAlive;
                return this;
            }

            public Builder appendUserAgent(String... userAgentExtensions) {
                // Example: appendUserAgent("App", "1.2") with an agent of "Dalvik/2.1.0" gives
                // "App/1.2 Dalvik/2.1.0". Each further call prefixes again.
                MqttConfig.this.userAgent = TextUtils.join("/", userAgentExtensions) + " " + MqttConfig.this.userAgent;
                return this;
            }

            public Builder sessionTokenEnabled(boolean sessionTokenEnabled) {
                MqttConfig.this.sessionTokenEnabled = sessionTokenEnabled;
                return this;
            }
        }
    }
}
