package com.yunos.mc.exception;

/**
 * Thrown when an SDK part is used before MagicCenter.init has brought it up.
 */
public class UnInitException extends RuntimeException {

    /**
     * The message names the class by its simple name, for example "TvService is not initialized,
     * call MagicCenter.init first".
     */
    public UnInitException(Class<?> part) {
        super(part.getSimpleName() + " is not initialized, call MagicCenter.init first");
    }
}
