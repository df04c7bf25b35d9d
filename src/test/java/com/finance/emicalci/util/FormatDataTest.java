/*
 * Checks that FormatData.parse writes the same number in the grouping style picked by its second
 * argument.
 */
package com.finance.emicalci.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatDataTest {

    @Test
    public void separatorStylesRegroupTheNumber() {
        assertEquals("1,234.5", FormatData.parse(1234.5, 0));
        assertEquals("1 234,5", FormatData.parse(1234.5, 1));
        assertEquals("1 234.5", FormatData.parse(1234.5, 2));
        assertEquals("1.234,5", FormatData.parse(1234.5, 3));
    }

    @Test
    public void indianStyleGroupsInLakhsAndCrores() {
        // Here the last three digits group together and pairs group above them, so 12345678.9
        // becomes 1,23,45,678.9. A five-digit whole part groups like the first style.
        assertEquals("1,23,45,678.9", FormatData.parse(12345678.9, 5));
        assertEquals("1,23,45,678", FormatData.parse(12345678, 5));
        assertEquals("1,23,45,67,890", FormatData.parse(1234567890, 5));
        assertEquals("12,345.5", FormatData.parse(12345.5, 5));
    }
}
