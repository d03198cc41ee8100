/*
 * Keeps one private instance in a nested holder class, which the JVM initialises once,
 * thread-safely, on first access.
 */
package com.mivorio.dev623844.app673866;

/**
 * The app's configuration singleton, created when MivorioApplication first touches it.
 */
final class ConfigManager {

    private ConfigManager() {
    }

    static final class InstanceHolder {
        static final ConfigManager INSTANCE = new ConfigManager();
    }
}
