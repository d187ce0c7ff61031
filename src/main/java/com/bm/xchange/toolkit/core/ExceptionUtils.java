package com.bm.xchange.toolkit.core;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Exception Utilities
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
    }

    /**
     * @return Uncheck any exception into RuntimeException.
     */
    public static RuntimeException launderException(final Exception exc) {
        // An IOException becomes UncheckedIOException, so the original is still reachable with its
        // I/O type through getCause().
        if (exc instanceof IOException) {
            return new UncheckedIOException((IOException) exc);
        } else if (exc instanceof RuntimeException) {
            return (RuntimeException) exc;
        }
        return new RuntimeException(exc);
    }

    /**
     * @throw Error Rethrow the error, otherwise return RuntimeException or an IllegalArgumentException with <tt>exc</tt> as cause.
     */
    public static RuntimeException launderThrowable(final Throwable exc) {
        // Errors are thrown here, never returned; any other checked throwable ends in
        // IllegalArgumentException, so only a RuntimeException is ever returned.
        if (exc instanceof Error) {
            throw (Error) exc;
        } else if (exc instanceof RuntimeException) {
            return (RuntimeException) exc;
        }
        throw new IllegalArgumentException("Not unchecked", exc);
    }

}
