package unnamed;

/**
 * A simple literal matcher, which allows efficient replacement of all match
 * occurrences. The current implementation is very naive and slow.
 */
public class LiteralSearchMatcher {

   private char[] search;
   private String replace;
   private boolean ignoreCase;

   /**
    * Creates a new Matcher with the specified parameters.
    * @param search the String to search for
    * @param replace the String to replace with
    * @param ignoreCase case sensitivety of the search
    */
   public LiteralSearchMatcher(String search, String replace, boolean ignoreCase) {
      // The pattern is upper-cased once here, so each text char only needs upper-casing during the
      // search.
      if(ignoreCase) {
         this.search = search.toUpperCase().toCharArray();
      } else {
         this.search = search.toCharArray();
      }

      this.replace = replace;
      this.ignoreCase = ignoreCase;
   }

   /**
    * <p>Creates a substitution of <code>search</code> in <code>text</code>
    * with <code>replace</code>.</p>
    * <p>If there is no occurrence of <code>search</code> in <code>text</code>,
    * <code>null</code> is returned.</p>
    * @param text the text to check
    * @return a new String with replaced occurrences or <code>null</code>
    * if there was no occurrence of <code>search</code>
    */
   public String substitute(String text) {
      StringBuffer buffer = null;
      char[] tChar = text.toCharArray();
      int pos = 0;
      int markStart = 0;
      final int searchLen = search.length;
      // This is the last start index where the whole pattern still fits. For text length 10 and
      // pattern length 3 it is 8. An empty pattern would make search[0] throw.
      final int tCharCheckLen = tChar.length - searchLen + 1;
      boolean match = false;

      if(ignoreCase) {
         l1:
         while(pos < tCharCheckLen) {
            // TODO: Carefully check efficiency here
            if(Character.toUpperCase(tChar[pos]) == search[0]) {
               for(int j = 1; j < searchLen; j++) {
                  if(Character.toUpperCase(tChar[pos + j]) != search[j]) {
                     // A match may start inside the failed part (as "aab" in "aaab"), so the next
                     // try starts one place on.
                     pos++;
                     continue l1; // Match failed, try the next start
                  }
               }
               // match succeeded
               if(buffer == null) {
                  buffer = new StringBuffer();
               }
               if(pos != markStart) {
                  buffer.append(tChar, markStart, pos - markStart);
               }
               buffer.append(replace);

               // Matches never overlap. Scanning resumes right after the replaced text.
               pos += searchLen; // skip past <search>
               markStart = pos; // mark tCharMark to beginning of following text
               match = true;

               continue;
            }

            pos++;
         }
      } else {
         l1:
         while(pos < tCharCheckLen) {
            // TODO: Carefully check efficiency here
            if(tChar[pos] == search[0]) {
               for(int j = 1; j < searchLen; j++) {
                  if(tChar[pos + j] != search[j]) {
                     pos++;
                     continue l1; // Match failed, try the next start
                  }
               }
               // match succeeded
               if(buffer == null) {
                  buffer = new StringBuffer();
               }
               if(pos != markStart) {
                  buffer.append(tChar, markStart, pos - markStart);
               }
               buffer.append(replace);

               pos += searchLen; // skip past <search>
               markStart = pos; // mark tCharMark to beginning of following text
               match = true;

               continue;
            }

            pos++;
         }
      }

      // Text after the last match is appended unchanged.
      if(match) {
         if(markStart != tChar.length) {
            buffer.append(tChar, markStart, tChar.length - markStart);
         }
         return buffer.toString();
      } else {
         return null;
      }
   }

   /**
    * Returns the indices of the next match in the specified text starting at the specified position.
    * @param text the text to check
    * @param startFrom index of the text to start searching from
    * @return integer array with two elements, the first one is the starting position
    * of the match in the text, the second one the end offset. <code>null</code> is
    * returned if no further match occurrence was found in the text.
    */
   public int[] nextMatch(String text, final int startFrom) {
      final char[] tChar = text.toCharArray();
      int i = startFrom;
      final int tCharCheckLen, searchLen;
      int startPos = -1;

      searchLen = search.length;
      tCharCheckLen = tChar.length - searchLen + 1;
      // A startFrom past the last possible match start, or text shorter than the pattern, returns
      // null.
      if(startFrom >= tCharCheckLen) {
         return null;
      }

		if(ignoreCase) {
			l1:
			do {
				// TODO: Carefully check efficiency here
				if(Character.toUpperCase(tChar[i]) == search[0]) {
					for(int j = 1; j < searchLen; j++) {
						if(Character.toUpperCase(tChar[i + j]) != search[j]) {
							// The loop condition's ++i makes the next try start one place on.
							continue l1;
						}
					}
					startPos = i;
					break;
				}
			} while(++i < tCharCheckLen);
		} else {
			l1:
			do {
				// TODO: Carefully check efficiency here
				if(tChar[i] == search[0]) {
					for(int j = 1; j < searchLen; j++) {
						if(tChar[i + j] != search[j]) {
							continue l1;
						}
					}
					startPos = i;
					break;
				}
			} while(++i < tCharCheckLen);
		}

      if(startPos == -1) {
         return null;
      } else {
         // The end offset is exclusive.
         return new int[] {startPos, startPos + searchLen};
      }
   }

	/**
	 * Returns the indices of the next match in the specified text starting at the first position.
	 * @param text the text to check
	 * @return integer array with two elements, the first one is the starting position
	 * of the match in the text, the second one the end offset. <code>null</code> is
	 * returned if no further match occurrence was found in the text.
	 */
	public int[] nextMatch(String text) {
		return nextMatch(text,0);
	}

}
