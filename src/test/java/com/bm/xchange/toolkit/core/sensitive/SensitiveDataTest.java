/*
 * Checks the close life cycle of SensitiveData through a subclass that records each value passed
 * to closeInternal and can be made to fail first. closeInternal succeeds once however often close
 * is called. A failure leaves the object open with its data for a later retry, and finalize closes
 * as well.
 */
package com.bm.xchange.toolkit.core.sensitive;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class SensitiveDataTest {

    /**
     * A caller's own kind of secret: closing empties the builder, after failing the given number of times.
     */
    private static final class SensitiveBuilder extends SensitiveData<StringBuilder> {

        /**
         * Each builder that closeInternal finished wiping, so a test can count successful calls.
         */
        private final List<StringBuilder> closedData = new ArrayList<>();
        private int failures;

        SensitiveBuilder(final StringBuilder data, final int failures) {
            super(data);
            this.failures = failures;
        }

        @Override
        protected void closeInternal(final StringBuilder internalData) {
            // Post-decrement: with failures at 1, the first call sees 1 and throws, and the second
            // sees 0 and wipes.
            if (failures-- > 0) {
                throw new IllegalStateException("not now");
            }
            closedData.add(internalData);
            internalData.setLength(0);
        }
    }

    @Test
    void closeHandsTheDataToCloseInternalOnce() {
        final StringBuilder token = new StringBuilder("token");
        final SensitiveBuilder sensitive = new SensitiveBuilder(token, 0);
        sensitive.close();
        sensitive.close();
        // A single entry after two closes shows that the second close did not reach closeInternal.
        assertEquals(List.of(token), sensitive.closedData);
        assertEquals("", token.toString());
        assertTrue(sensitive.isClosed());
    }

    @Test
    void failedCloseKeepsTheDataForTheNextClose() {
        final StringBuilder token = new StringBuilder("token");
        final SensitiveBuilder sensitive = new SensitiveBuilder(token, 1);
        assertThrows(IllegalStateException.class, sensitive::close);
        assertFalse(sensitive.isClosed());
        // getData still works and returns the same builder, so the failed close dropped nothing.
        assertSame(token, sensitive.getData());

        sensitive.close();
        assertTrue(sensitive.isClosed());
        assertEquals("", token.toString());
    }

    @Test
    @SuppressWarnings("deprecation")
    void finalizationCloses() {
        final StringBuilder token = new StringBuilder("token");
        final SensitiveBuilder sensitive = new SensitiveBuilder(token, 0);
        // Called directly rather than left to garbage collection, whose timing a test cannot
        // control.
        sensitive.finalize();
        assertTrue(sensitive.isClosed());
        assertEquals("", token.toString());
    }

}
