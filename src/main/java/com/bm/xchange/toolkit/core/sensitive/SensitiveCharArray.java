package com.bm.xchange.toolkit.core.sensitive;

import java.util.Arrays;

/**
 * A type of sensitive data associated to a character array. This data will be automatically written with given 'void'
 * character at {@link #close()} method calling or at end of lifecycle.
 *
 * @see #of(char[])
 * @see #of(char[], char)
 *
 * @see SensitiveData
 */
@SuppressWarnings("WeakerAccess")
public class SensitiveCharArray extends SensitiveData<char[]> {

    /**
     * This character is written over every element when the array is closed.
     */
    private final char voidChar;

    /**
     * Factory method of SensitiveCharArray object.
     * <p>
     * The character used to fill the char array will be the default one (0x0000).
     * <p>
     * Same as <code>SensitiveCharArray.of(pwd, (char)0);</code>
     *
     * @see #of(char[], char)
     */
    public static SensitiveCharArray of(char[] pwd) {
        // A null pwd fails with NullPointerException in the SensitiveData constructor.
        return of(pwd, (char) 0);
    }

    /**
     * Factory method of SensitiveCharArray object.
     * <p>
     * The character used to fill the char array will be the <tt>voidChar</tt> given parameter.
     *
     * @see #of(char[])
     */
    public static SensitiveCharArray of(char[] pwd, char voidChar) {
        return new SensitiveCharArray(pwd, voidChar);
    }

    private SensitiveCharArray(char[] chars, char voidChar) {
        super(chars);
        this.voidChar = voidChar;
    }

    @Override
    protected void closeInternal(char[] internalData) {
        // The array passed to of() is stored without copying, so the caller's own array is
        // overwritten here.
        Arrays.fill(internalData, voidChar);
    }

}
