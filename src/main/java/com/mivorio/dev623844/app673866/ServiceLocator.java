/*
 * Keeps one private instance in a nested holder class, which the JVM initialises once,
 * thread-safely, on first access.
 */
package com.mivorio.dev623844.app673866;

/**
 * The app's service singleton, created when MivorioApplication first touches it.
 */
final class ServiceLocator {

    private ServiceLocator() {
    }

    static final class InstanceHolder {
        static final ServiceLocator INSTANCE = new ServiceLocator();
    }
}
