/*
 * Runs a library piracy check with a key rebuilt at runtime from an encoded literal and a string
 * resource. startCheck builds the checker, passes it the key from getKey and the caller's
 * callback, and starts it. The checker is kept in a field so detach can release it and drop the
 * reference. A second startCheck replaces the stored checker, so detach then reaches only the
 * latest one.
 */
package com.brarorio.rusvpn.policy.piracy;

import com.brarorio.rusvpn.R;
import com.brarorio.rusvpn.VpnApplication;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback;

public class PiracyCheckImpl implements PiracyCheck {
    /**
     * Null before any startCheck and after detach.
     */
    private PiracyChecker checker;

    @Override
    public void detach() {
        if (checker != null) {
            checker.m();
        }
        // Nulled whether or not it was set, so repeated detach calls are harmless.
        checker = null;
    }

    // Decodes the key by subtracting the characters of a string resource from the encoded characters
    @Override
    public String getKey() {
        // The resource text serves as a repeating subtraction mask, so editing that string
        // resource changes the key this method returns.
        String message = VpnApplication.getInstance()
                .getString(R.string.main_connection_error_message);

        String key = "\u00b0\u00b8\u00b7\u00b0\u00ae\u00cd\u00b5\u00b7\u00b1\u00d5\u008b\u00d6\u00da\u00dd\u00d8\u00b9\u009c\u00e6\u009e\u00b0\u00a6\u00b4\u00b9\u00af\u00b0\u00afo\u00a8\u00b3\u00c3\u00a7\u00b3\u00b0\u00b8\u00b7\u00b0\u00a8\u00ca\u00bf\u00ac\u00b0\u00bfe\u00a6\u00a3\u00e7\u00ba\u00eb\u00da\u009a\u00c5\u00bc\u00b2\u00c4\u00b5\u009e\u00e7\u00b9P\u00b9\u00c3\u00a3\u00da\u00b9\u00c7\u00dd\u009e\u00b1\u00ab\u00b5\u00dd\u009c\u00dd\u00bcn\u00cd\u00a1\u00b9\u00b3\u00b3\u00ca\u00c1\u00b4\u00c8\u00b7\u00a4\u00b9\u00a0\u00ba\u00b9V\u00d7\u00a6\u00a2\u00b6\u00ca\u0098\u00dc\u00b9\u00d7\u00da\u0094\u00bd\u00d8\u00b7\u00c7\u008c\u00d6\u00b6\u00e2\u00c8\u00ec\u00bd\u00e4\u00d5\u00d5\u00a9\u00a7\u00e9\u00d4\u00b4\u00a3\u0099\u00ab\u00c2\u00eb\u00b7\u00c0\u0094\u00b6\u00b5\u00a6\u00b9\u00d1\u00d5\u00d9\u00a0\u00bbk\u00d6\u00c6\u00ea\u00e1\u00aa\u0094\u00bd\u00df\u00bb\u00dd\u0096\u00a7\u0098\u00a0\u00a7\u0082\u00d7\u00e3\u00c2\u00b1\u00dd\u009b\u00e1\u00d2\u00a2\u00ce\u0092\u00a3\u00e1\u00c3\u00e6l\u0097\u00e5\u00ea\u00b5\u00bc\u00b3\u00c8\u00b0\u00b5\u00dd\u00cb\u00ed\u00b4\u00c6\u00e0m\u00db\u00d6\u00ca\u00bc\u00be\u0092\u00e6\u00c8\u00be\u00c9\u00bb\u00bb\u00af\u00d7\u00c0i\u00cf\u00c4\u00b4\u00c8\u00c6\u0095\u00bd\u00bb\u00a4\u00b6\u00d1\u00e4\u00cb\u00b1\u00d7T\u009b\u00d4\u00d4\u00da\u00da\u00ab\u00a2\u00d7\u00e8\u00ce\u00a9\u00e9\u009b\u00a3\u00bb\u008f\u00b1\u00bf\u00c6\u00d4\u00b3\u0099\u00a5\u00be\u00a3\u00d9\u00d2\u00c5\u00b5\u00e5\u00b9\u009a\u00a8\u00de\u00ab\u00d7\u00c1\u00b9\u00c1\u00bc\u00dc\u00d8\u00cd\u00d5\u00b9\u00d9\u00a0\u008e\u00c6\u00e6\u00e3\u00c7\u00c0\u00b8\u00da\u00ba\u00be\u00d1\u00d3\u00eb\u00ca\u00c4\u00b1e\u009a\u00ba\u00dd\u00bb\u00d5\u00b1\u00bd\u00c2\u00e1\u00d1\u00d6\u00b9\u00ce\u00c2\u00a5\u008c\u0099\u00c2\u00a9\u00bc\u00d7\u00c7\u00a3\u00db\u00b7\u00bf\u00c6\u00ac\u00dc\u00b5\u00d8\u008f\u00c6\u00bc\u00bd\u00d0\u00c6\u00a7\u00b6\u00c6\u00c4\u00de\u00d3\u009f\u00a2\u00e7\u00d6\u008b\u00bc\u00c6\u00ca\u00b2\u00a6\u00ae\u00e8\u00b5\u00c2\u00af\u00b5\u00ba\u00cc\u00dd\u00c1\u0082\u00b9\u00cb\u00b9\u00d5\u00e8\u00bb\u00de\u00b6\u00df\u00b3\u00b4\u00bd\u00b4\u00dc\u009fT\u00a8\u009d\u00dd\u00a4\u00e4\u0096\u00bb\u00e0\u00e0\u00ba\u00cb\u00b7\u00b5\u00a1\u00e0h\u009c\u00c6\u00bf\u00d4\u00ea\u0095\u00c0\u00b7\u00b2\u00a6\u00b4\u00b5\u00ab";
        StringBuilder phrase = new StringBuilder();
        // An empty resource string would make i % length divide by zero and throw
        // ArithmeticException.
        int length = message.length();
        // Exactly 392 characters are produced regardless of the literal's length, so the literal
        // must hold at least 392 characters or charAt throws StringIndexOutOfBoundsException.
        for (int i = 0; i < 392; i++) {
            char tmp = key.charAt(i);
            // Compound subtraction on a char wraps modulo 65536. For example, encoded 'd' (100)
            // minus mask 'a' (97) gives char 3, while 'a' minus 'd' wraps to 65533 rather than
            // going negative.
            tmp -= message.charAt(i % length);
            phrase.append(tmp);
        }
        return phrase.toString();
    }

    @Override
    public void startCheck(PiracyCheckerCallback callback) {
        // The key is recomputed on every start, and the callback given here receives the check
        // outcome.
        checker = new PiracyChecker(VpnApplication.getInstance())
                .s(getKey())
                .q()
                .r(false)
                .l(callback);
        // The checker is stored in the field before start runs, so a detach issued during the
        // check can still reach it.
        checker.start();
    }
}
