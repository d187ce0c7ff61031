/*
 * Checks how ExceptionUtils makes throwables unchecked. An IOException is wrapped in
 * UncheckedIOException, any other checked exception in a plain RuntimeException, and runtime
 * exceptions come back as they are. launderThrowable throws Errors, returns runtime exceptions,
 * and rejects any other throwable with an IllegalArgumentException that keeps it as the cause.
 */
package com.bm.xchange.toolkit.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.UncheckedIOException;
import org.junit.jupiter.api.Test;

class ExceptionUtilsTest {

    @Test
    void launderExceptionMakesEachKindUnchecked() {
        final IOException io = new IOException("io");
        final RuntimeException launderedIo = ExceptionUtils.launderException(io);
        assertEquals(UncheckedIOException.class, launderedIo.getClass());
        assertSame(io, launderedIo.getCause());

        final IllegalStateException unchecked = new IllegalStateException();
        assertSame(unchecked, ExceptionUtils.launderException(unchecked));

        final Exception checked = new Exception("checked");
        final RuntimeException launderedChecked = ExceptionUtils.launderException(checked);
        // An exact class check, so a subclass of RuntimeException would fail here.
        assertEquals(RuntimeException.class, launderedChecked.getClass());
        assertSame(checked, launderedChecked.getCause());
    }

    @Test
    void launderThrowableRethrowsErrorsAndRejectsCheckedThrowables() {
        final AssertionError error = new AssertionError("error");
        // assertThrows returns what was thrown, so assertSame proves the Error itself is rethrown,
        // not wrapped.
        assertSame(error, assertThrows(AssertionError.class, () -> ExceptionUtils.launderThrowable(error)));

        final IllegalStateException unchecked = new IllegalStateException();
        assertSame(unchecked, ExceptionUtils.launderThrowable(unchecked));

        final Throwable checked = new Throwable("checked");
        final IllegalArgumentException rejected =
                assertThrows(IllegalArgumentException.class, () -> ExceptionUtils.launderThrowable(checked));
        assertEquals("Not unchecked", rejected.getMessage());
        assertSame(checked, rejected.getCause());
    }

}
