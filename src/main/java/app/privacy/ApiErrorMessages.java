/*
 * Turns numeric API error codes into user-facing text by looking up string resources through an
 * injected application Context. Each recognized code maps to exactly one resource, and
 * unrecognized codes yield null, so callers must handle a missing message.
 */
package app.privacy;

import ai.gartetra.gartetra.R;

import android.content.Context;

import dagger.hilt.android.qualifiers.ApplicationContext;
import javax.inject.Inject;

public final class ApiErrorMessages {
    /**
     * The application Context supplied through the Hilt qualifier, used for every lookup;
     * getString returns the text for the context's current locale.
     */
    public final Context context;

    @Inject
    public ApiErrorMessages(@ApplicationContext Context context) {
        this.context = context;
    }

    /**
     * Covers codes 0 to 106 except 79, 81 and 82. Those gaps, negative codes and anything above
     * 106 fall to default and return null. Example: 42 returns the api_error_42 text, while 79
     * returns null.
     */
    public final String errorMessage(int code) {
        Context c = this.context;
        // Stays null unless a case matches.
        String r = null;
        switch (code) {
            // Code 0 is the only case whose resource name does not carry its number.
            case 0: r = c.getString(R.string.api_error_http); break;
            // From here on each code N reads R.string.api_error_N. Adding a code needs both a case
            // and a string resource of that name, or the R reference will not compile.
            case 1: r = c.getString(R.string.api_error_1); break;
            case 2: r = c.getString(R.string.api_error_2); break;
            case 3: r = c.getString(R.string.api_error_3); break;
            case 4: r = c.getString(R.string.api_error_4); break;
            case 5: r = c.getString(R.string.api_error_5); break;
            case 6: r = c.getString(R.string.api_error_6); break;
            case 7: r = c.getString(R.string.api_error_7); break;
            case 8: r = c.getString(R.string.api_error_8); break;
            case 9: r = c.getString(R.string.api_error_9); break;
            case 10: r = c.getString(R.string.api_error_10); break;
            case 11: r = c.getString(R.string.api_error_11); break;
            case 12: r = c.getString(R.string.api_error_12); break;
            case 13: r = c.getString(R.string.api_error_13); break;
            case 14: r = c.getString(R.string.api_error_14); break;
            case 15: r = c.getString(R.string.api_error_15); break;
            case 16: r = c.getString(R.string.api_error_16); break;
            case 17: r = c.getString(R.string.api_error_17); break;
            case 18: r = c.getString(R.string.api_error_18); break;
            case 19: r = c.getString(R.string.api_error_19); break;
            case 20: r = c.getString(R.string.api_error_20); break;
            case 21: r = c.getString(R.string.api_error_21); break;
            case 22: r = c.getString(R.string.api_error_22); break;
            case 23: r = c.getString(R.string.api_error_23); break;
            case 24: r = c.getString(R.string.api_error_24); break;
            case 25: r = c.getString(R.string.api_error_25); break;
            case 26: r = c.getString(R.string.api_error_26); break;
            case 27: r = c.getString(R.string.api_error_27); break;
            case 28: r = c.getString(R.string.api_error_28); break;
            case 29: r = c.getString(R.string.api_error_29); break;
            case 30: r = c.getString(R.string.api_error_30); break;
            case 31: r = c.getString(R.string.api_error_31); break;
            case 32: r = c.getString(R.string.api_error_32); break;
            case 33: r = c.getString(R.string.api_error_33); break;
            case 34: r = c.getString(R.string.api_error_34); break;
            case 35: r = c.getString(R.string.api_error_35); break;
            case 36: r = c.getString(R.string.api_error_36); break;
            case 37: r = c.getString(R.string.api_error_37); break;
            case 38: r = c.getString(R.string.api_error_38); break;
            case 39: r = c.getString(R.string.api_error_39); break;
            case 40: r = c.getString(R.string.api_error_40); break;
            case 41: r = c.getString(R.string.api_error_41); break;
            case 42: r = c.getString(R.string.api_error_42); break;
            case 43: r = c.getString(R.string.api_error_43); break;
            case 44: r = c.getString(R.string.api_error_44); break;
            case 45: r = c.getString(R.string.api_error_45); break;
            case 46: r = c.getString(R.string.api_error_46); break;
            case 47: r = c.getString(R.string.api_error_47); break;
            case 48: r = c.getString(R.string.api_error_48); break;
            case 49: r = c.getString(R.string.api_error_49); break;
            case 50: r = c.getString(R.string.api_error_50); break;
            case 51: r = c.getString(R.string.api_error_51); break;
            case 52: r = c.getString(R.string.api_error_52); break;
            case 53: r = c.getString(R.string.api_error_53); break;
            case 54: r = c.getString(R.string.api_error_54); break;
            case 55: r = c.getString(R.string.api_error_55); break;
            case 56: r = c.getString(R.string.api_error_56); break;
            case 57: r = c.getString(R.string.api_error_57); break;
            case 58: r = c.getString(R.string.api_error_58); break;
            case 59: r = c.getString(R.string.api_error_59); break;
            case 60: r = c.getString(R.string.api_error_60); break;
            case 61: r = c.getString(R.string.api_error_61); break;
            case 62: r = c.getString(R.string.api_error_62); break;
            case 63: r = c.getString(R.string.api_error_63); break;
            case 64: r = c.getString(R.string.api_error_64); break;
            case 65: r = c.getString(R.string.api_error_65); break;
            case 66: r = c.getString(R.string.api_error_66); break;
            case 67: r = c.getString(R.string.api_error_67); break;
            case 68: r = c.getString(R.string.api_error_68); break;
            case 69: r = c.getString(R.string.api_error_69); break;
            case 70: r = c.getString(R.string.api_error_70); break;
            case 71: r = c.getString(R.string.api_error_71); break;
            case 72: r = c.getString(R.string.api_error_72); break;
            case 73: r = c.getString(R.string.api_error_73); break;
            case 74: r = c.getString(R.string.api_error_74); break;
            case 75: r = c.getString(R.string.api_error_75); break;
            case 76: r = c.getString(R.string.api_error_76); break;
            case 77: r = c.getString(R.string.api_error_77); break;
            case 78: r = c.getString(R.string.api_error_78); break;
            // There is no case for 79, so that code returns null.
            case 80: r = c.getString(R.string.api_error_80); break;
            // Codes 81 and 82 are likewise absent and return null.
            case 83: r = c.getString(R.string.api_error_83); break;
            case 84: r = c.getString(R.string.api_error_84); break;
            case 85: r = c.getString(R.string.api_error_85); break;
            case 86: r = c.getString(R.string.api_error_86); break;
            case 87: r = c.getString(R.string.api_error_87); break;
            case 88: r = c.getString(R.string.api_error_88); break;
            case 89: r = c.getString(R.string.api_error_89); break;
            case 90: r = c.getString(R.string.api_error_90); break;
            case 91: r = c.getString(R.string.api_error_91); break;
            case 92: r = c.getString(R.string.api_error_92); break;
            case 93: r = c.getString(R.string.api_error_93); break;
            case 94: r = c.getString(R.string.api_error_94); break;
            case 95: r = c.getString(R.string.api_error_95); break;
            case 96: r = c.getString(R.string.api_error_96); break;
            case 97: r = c.getString(R.string.api_error_97); break;
            case 98: r = c.getString(R.string.api_error_98); break;
            case 99: r = c.getString(R.string.api_error_99); break;
            case 100: r = c.getString(R.string.api_error_100); break;
            case 101: r = c.getString(R.string.api_error_101); break;
            case 102: r = c.getString(R.string.api_error_102); break;
            case 103: r = c.getString(R.string.api_error_103); break;
            case 104: r = c.getString(R.string.api_error_104); break;
            case 105: r = c.getString(R.string.api_error_105); break;
            // 106 is the highest mapped code.
            case 106: r = c.getString(R.string.api_error_106); break;
            // Unmatched codes leave r null, and no fallback text is supplied.
            default: break;
        }
        return r;
    }
}
