package com.cydezo.wallpaper.cupbestwallpaper;

/**
 * One parsed rule. Every field is set on both the parsed and the fallback path.
 */
public class RuleParams {

    long limitA;
    long limitB;
    long windowStart;
    long windowEnd;
    long windowCount;
    String action;
    String target;
    long delay;

    // Parses a comma-separated rule of at least eight values; anything malformed yields all zeros.
    public RuleParams(String s){

        // Token order is limitA, delay, limitB, windowStart, windowEnd, windowCount, action,
        // target. Tokens past the eighth are ignored. "5,30,2,0,24,3,Show,ab" gives delay 30,
        // windowEnd 24 and action "show".
        String[] tokens = s.split(",");
        if (tokens.length > 7) {
            // Tokens 0 to 5 are checked as longs. Spaces inside a token are removed, so " 1 0"
            // reads as 10.
            if (isNumeric(tokens[0].replace(" ", "")) && isNumeric(tokens[1].replace(" ", "")) && isNumeric(tokens[2].replace(" ", "")) && isNumeric(tokens[3].replace(" ","")) && isNumeric(tokens[4].replace(" ","")) && isNumeric(tokens[5].replace(" ",""))) {

                limitA = Long.parseLong(tokens[0].replace(" ",""));
                delay = Long.parseLong(tokens[1].replace(" ",""));
                limitB = Long.parseLong(tokens[2].replace(" ",""));
                windowStart = Long.parseLong(tokens[3].replace(" ",""));
                windowEnd = Long.parseLong(tokens[4].replace(" ",""));
                if(windowEnd<1)windowEnd = 1;
                windowCount = Long.parseLong(tokens[5].replace(" ",""));
                action = tokens[6].replace(" ", "").toLowerCase();
                target = tokens[7].replace(" ","");

             } else {
                limitA = 0;
                delay = 0;
                limitB = 0;
                windowStart = 0;
                windowEnd = 0;
                windowCount = 0;
                action = "";
                target = "";
            }
        } else {
            limitA = 0;
            delay = 0;
            limitB = 0;
            windowStart = 0;
            windowEnd = 0;
            windowCount = 0;
            action = "";
            target = "";
        }

    }

    /**
     * True for any optionally signed decimal that fits in a long; "" and "1.5" give false.
     */
    public boolean isNumeric(String ts) {

        try {
            Long.parseLong(ts);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
}
}
