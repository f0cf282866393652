/*
 * Decodes a compact text form of a suffix trie into an immutable map from domain string to
 * PublicSuffixType. parse feeds each top-level rule to parseRule with a fresh stack. parseRule
 * recurses into child rules, pushing its reversed token before them and popping it after, so the
 * stack always holds the path from the root to the current node.
 */
package publicsuffix;

import com.google.common.annotations.GwtCompatible;
import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.ArrayDeque;

/**
 * Public suffix list file parser.
 */
@GwtCompatible
public final class PublicSuffixParser {
  /**
   * No separator is used, and deque iteration starts at the latest push, so the innermost token
   * leads the key.
   */
  public static final Joiner joiner = Joiner.on("");

  /**
   * Takes a stack-path, and the start index within the path to be parsed. Returns how many
   * characters were consumed.
   */
  public static int parseRule(
      ArrayDeque<StringBuilder> stack, String line, int start, ImmutableMap.Builder<String, PublicSuffixType> triePopulator) {
    int i = start;
    int lineLength = line.length();
    char c = '\0';
    // Scan up to the next delimiter character.
    for (; i < lineLength; i++) {
      c = line.charAt(i);
      if (c == '&'
          || c == '?'
          || c == '!'
          || c == ':'
          || c == ',') {
        break;
      }
    }
    CharSequence reversedTrieKey = line.subSequence(start, i);
    StringBuilder stringBuilder = new StringBuilder(reversedTrieKey);
    stack.push(stringBuilder.reverse()); // Push a reversed token onto the deque.
    // Any delimiter except '&' stores the joined path, typed by that delimiter character; '&' only
    // opens children without storing an entry.
    if (c == '!'
        || c == '?'
        || c == ':'
        || c == ',') {
      String domain = joiner.join(stack);
      if (domain.length() > 0) {
        triePopulator.put(domain, PublicSuffixType.fromCode(c));
      }
    }
    i++;
    // '?' and ',' close a node that has no children. Otherwise children are parsed until one of
    // them is followed by '?' or ','. Trace "ba!dc,?": "ab" is stored, the child stores "cdab" and
    // returns 3, the '?' at index 6 ends the loop, and 7 is returned.
    if (c == '?' || c == ',') {
      stack.pop();
      return i - start;
    }
    while (i < lineLength) {
      i += parseRule(stack, line, i, triePopulator);
      if (line.charAt(i) == '?'
          || line.charAt(i) == ',') {
        i++;
        break;
      }
    }
    stack.pop();
    return i - start;
  }

  /**
   * Parses a public suffix rule file and returns an immutable map corresponding to it.
   *
   * @param publicSuffixFile String containing a text-formatted public suffix list file.
   * @return An {@link com.google.common.collect.ImmutableMap ImmutableMap}.
   */
  public static ImmutableMap<String, PublicSuffixType> parse(String publicSuffixFile) {
    ImmutableMap.Builder<String, PublicSuffixType> triePopulator =
        ImmutableMap.<String, PublicSuffixType>builder();
    for (int i = 0, len = publicSuffixFile.length(); i < len; ) {
      ArrayDeque<StringBuilder> stack = Queues.newArrayDeque();
      i += parseRule(stack, publicSuffixFile, i, triePopulator);
    }
    // buildOrThrow throws if two rules yield the same key.
    return triePopulator.buildOrThrow();
  }
}
