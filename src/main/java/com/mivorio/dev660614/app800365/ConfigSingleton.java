/*
 * The single instance is built on first use of ConfigHolder, and the private constructor blocks
 * any other.
 */
package com.mivorio.dev660614.app800365;

public final class ConfigSingleton {

    static final class ConfigHolder{
        public static final ConfigSingleton instance = new ConfigSingleton();
    }

    private ConfigSingleton() {

    }
}
