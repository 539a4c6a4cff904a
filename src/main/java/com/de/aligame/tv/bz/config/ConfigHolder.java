package com.de.aligame.tv.bz.config;

import com.de.aligame.tv.models.SdkConfigRsp;

/**
 * Keeps the last SDK config the gateway sent (SdkConfigCallback stores it).
 */
final class ConfigHolder {
    /**
     * Volatile so that a config stored on one thread is read fresh on others. It is null until one
     * arrives.
     */
    volatile SdkConfigRsp.SdkConfigModel configModel;
}
