/*
 * Implements the empty ConfigSource interface and adds no members.
 */
package com.de.aligame.tv.bz.config;

public final class ConfigManager implements ConfigSource {
}
