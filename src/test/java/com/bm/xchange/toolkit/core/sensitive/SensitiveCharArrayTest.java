/*
 * Checks that closing a SensitiveCharArray overwrites the caller's own array in place, with zero
 * chars by default or with the given void char. It also checks that getData fails once closed and
 * that a null array is refused.
 */
package com.bm.xchange.toolkit.core.sensitive;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class SensitiveCharArrayTest {

    @Test
    void closeWipesTheCallersArray() {
        final char[] chars = {'p', 'w', 'd'};
        final SensitiveCharArray sensitive;
        try (SensitiveCharArray opened = SensitiveCharArray.of(chars)) {
            // getData hands back the same array, not a copy.
            assertSame(chars, opened.getData());
            sensitive = opened;
        }
        assertArrayEquals(new char[3], chars);
        assertTrue(sensitive.isClosed());
        assertThrows(IllegalStateException.class, sensitive::getData);

        // A second close leaves the array alone, so the 'x' written after the first close
        // survives.
        chars[0] = 'x';
        sensitive.close();
        assertArrayEquals(new char[] {'x', 0, 0}, chars);
    }

    @Test
    void givenVoidCharFillsTheArray() {
        final char[] chars = {'p', 'w', 'd'};
        SensitiveCharArray.of(chars, '*').close();
        assertArrayEquals(new char[] {'*', '*', '*'}, chars);
    }

    @Test
    void nullArrayIsRejected() {
        assertThrows(NullPointerException.class, () -> SensitiveCharArray.of(null));
    }

}
