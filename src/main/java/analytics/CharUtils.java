/*
 * Sorts single chars into coarse categories for splitting text, and maps short language tags to
 * integer codes. All methods are static and share no state. classifyChar checks its ranges in a
 * fixed order: CJK ideographs first, then the full-width forms block, then printable ASCII, then
 * the upper Latin-1 range. Anything else is OTHER.
 */
package analytics;

/**
 * char utils
 */
public class CharUtils {
    public static final int LANG_DEFAULT = 10;
    public static final int LANG_ENGLISH = 11;
    public static final int LANG_CODE_12 = 12;
    public static final int LANG_JAPANESE = 21;
    public static final int LANG_CODE_22 = 22;
    public static final int LANG_FRENCH = 31;
    public static final int LANG_CODE_32 = 32;
    public static final int LANG_KOREAN = 41;
    public static final int LANG_CODE_42 = 42;

    public enum CharType {
        DELIMITER,
        NUM,
        LETTER,
        CHINESE,
        OTHER;
    }

    /**
     * Uses the same range as the first test in classifyChar, so isChinese(ch) is true exactly when
     * classifyChar(ch) returns CHINESE.
     */
    public static boolean isChinese(char ch) {
        return ch >= 0x4e00 && ch <= 0x9fbb;
    }

    public static CharType classifyChar(char ch) {
        if (ch >= 0x4e00 && ch <= 0x9fbb) {
            return CharType.CHINESE;
        }
        if (ch >= 0xFF00 && ch <= 0xFFef) {
            if (ch >= 0xFF21 && ch <= 0xFF3A) return CharType.LETTER;
            if (ch >= 0xFF41 && ch <= 0xFF5A) return CharType.LETTER;
            if (ch >= 0xFF10 && ch <= 0xFF19) return CharType.NUM;
            return CharType.DELIMITER;
        }
        // Space (0x20) and control chars lie below this range, so they give OTHER, not DELIMITER.
        // For example '5' gives NUM, 'q' gives LETTER and '#' gives DELIMITER.
        if (ch >= 0x21 && ch <= 0x7e) {
            if (ch >= 0x30 && ch <= 0x39) return CharType.NUM;
            if (ch >= 0x41 && ch <= 0x5a) return CharType.LETTER;
            if (ch >= 0x61 && ch <= 0x7a) return CharType.LETTER;
            return CharType.DELIMITER;
        }
        // 0xA1–0xBF give DELIMITER and 0xC0–0xFF give LETTER. 0xA0 is outside both and falls
        // through to OTHER.
        if (ch >= 0xa1 && ch <= 0xff) {
            if (ch >= 0xc0 && ch <= 0xff) return CharType.LETTER;
            return CharType.DELIMITER;
        }
        return CharType.OTHER;
    }

    /**
     * Matching ignores case. Null, "sp" and any unknown tag all give LANG_DEFAULT: "JP" gives
     * LANG_JAPANESE, while "de" gives LANG_DEFAULT.
     */
    public static int languageCode(String lang) {
        if (lang == null) {
            return LANG_DEFAULT;
        }
        if (lang.equalsIgnoreCase("en")) {
            return LANG_ENGLISH;
        }
        if (lang.equalsIgnoreCase("sp")) {
            return LANG_DEFAULT;
        }
        if (lang.equalsIgnoreCase("jp")) {
            return LANG_JAPANESE;
        }
        if (lang.equalsIgnoreCase("kr")) {
            return LANG_KOREAN;
        }
        if (lang.equalsIgnoreCase("fr")) {
            return LANG_FRENCH;
        }
        return LANG_DEFAULT;
    }
}
