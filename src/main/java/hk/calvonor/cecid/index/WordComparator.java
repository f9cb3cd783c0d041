/*
 * Orders WordEntry objects by String.compareTo on their words, a case-sensitive comparison of
 * UTF-16 code units, so uppercase letters sort before lowercase.
 */
package hk.calvonor.cecid.index;

import java.util.Comparator;

class WordComparator implements Comparator {
    final WordIndex index;

    WordComparator(WordIndex index) {
        this.index = index;
    }

    @Override
    public int compare(Object o1, Object o2) {
        WordEntry w1 = (WordEntry) o1;
        WordEntry w2 = (WordEntry) o2;
        return w1.word.compareTo(w2.word);
    }
}
