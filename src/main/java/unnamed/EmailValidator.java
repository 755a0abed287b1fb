/*
 * Matches the whole text against Android's built-in e-mail address pattern.
 */
package unnamed;

import android.util.Patterns;

/**
 * Checks that a text is a well-formed e-mail address.
 */
public class EmailValidator {

    public boolean isValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
