/*
 * Type with no methods; ConfigManager implements it as a plain tag.
 */
package com.de.aligame.tv.bz.config;

public interface ConfigSource {
}
