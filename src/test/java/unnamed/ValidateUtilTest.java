/*
 * Checks ValidateUtil.isMobileNumber: eleven digits starting 13 to 19 pass, while prefix 12, ten
 * or twelve digits, a letter or a +86 prefix fail.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The mobile-number check the bind-mobile dialogs run before sending a code or binding.
 */
public class ValidateUtilTest {
    @Test
    public void mobileNumberIsElevenDigitsFrom13To19() {
        assertTrue(ValidateUtil.isMobileNumber("13800138000"));
        assertTrue(ValidateUtil.isMobileNumber("19912345678"));
        assertFalse(ValidateUtil.isMobileNumber("12800138000"));
        assertFalse(ValidateUtil.isMobileNumber("1380013800"));
        assertFalse(ValidateUtil.isMobileNumber("138001380001"));
        assertFalse(ValidateUtil.isMobileNumber("1380013800a"));
        assertFalse(ValidateUtil.isMobileNumber("+8613800138000"));
    }
}
