// Stand-in for the Hyphenate chat SDK utilities: only what this app calls.
package com.hyphenate.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Splits text into tokens: a run of Latin letters, digits and other non-Han characters stays as it
 * is; each Han character becomes its pinyin (upper case, no tone marks), by the platform's ICU
 * Han-to-Latin transliterator.
 */
public class HanziToPinyin {

    public static class Token {
        public String source;
        public String target;

        Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();

    private Transliterator transliterator;

    private HanziToPinyin() {
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            String ch = new String(Character.toChars(cp));
            i += Character.charCount(cp);
            if (Character.UnicodeScript.of(cp) == Character.UnicodeScript.HAN) {
                if (run.length() > 0) {
                    tokens.add(new Token(run.toString(), run.toString()));
                    run.setLength(0);
                }
                tokens.add(new Token(ch, pinyin(ch)));
            } else if (Character.isWhitespace(cp)) {
                if (run.length() > 0) {
                    tokens.add(new Token(run.toString(), run.toString()));
                    run.setLength(0);
                }
            } else {
                run.append(ch);
            }
        }
        if (run.length() > 0) {
            tokens.add(new Token(run.toString(), run.toString()));
        }
        return tokens;
    }

    private synchronized String pinyin(String han) {
        try {
            if (transliterator == null) {
                transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            }
            String latin = transliterator.transliterate(han).trim();
            return latin.isEmpty() ? han : latin.toUpperCase(Locale.ROOT);
        } catch (RuntimeException e) {
            return han;
        }
    }
}
