/*
 * The single instance is built on first use of StateHolder, and the private constructor blocks any
 * other.
 */
package com.mivorio.dev660614.app800365;

public final class StateSingleton {

    static final class StateHolder{
        public static final StateSingleton instance = new StateSingleton();
    }

    private StateSingleton() {
    }
}
