package com.cydezo.wallpaper.cupbestwallpaper;

/**
 * One parsed rule. Every field is set on both the parsed and the fallback path.
 */
public class RuleParams {

    long dailyShowLimit;
    long dailyClickLimit;
    long waitCount;
    long adFrequency;
    long maxShowCount;
    String network;
    String adUnitId;
    long loadingDelay;

    // Parses a comma-separated rule of at least eight values; anything malformed yields all zeros.
    public RuleParams(String s){

        // Token order is dailyShowLimit, loadingDelay, dailyClickLimit, waitCount, adFrequency,
        // maxShowCount, network, adUnitId. Tokens past the eighth are ignored.
        // "5,30,2,0,24,3,Show,ab" gives loadingDelay 30, adFrequency 24 and network "show".
        String[] tokens = s.split(",");
        if (tokens.length > 7) {
            // Tokens 0 to 5 are checked as longs. Spaces inside a token are removed, so " 1 0"
            // reads as 10.
            if (isNumeric(tokens[0].replace(" ", "")) && isNumeric(tokens[1].replace(" ", "")) && isNumeric(tokens[2].replace(" ", "")) && isNumeric(tokens[3].replace(" ","")) && isNumeric(tokens[4].replace(" ","")) && isNumeric(tokens[5].replace(" ",""))) {

                dailyShowLimit = Long.parseLong(tokens[0].replace(" ",""));
                loadingDelay = Long.parseLong(tokens[1].replace(" ",""));
                dailyClickLimit = Long.parseLong(tokens[2].replace(" ",""));
                waitCount = Long.parseLong(tokens[3].replace(" ",""));
                adFrequency = Long.parseLong(tokens[4].replace(" ",""));
                if(adFrequency<1)adFrequency = 1;
                maxShowCount = Long.parseLong(tokens[5].replace(" ",""));
                network = tokens[6].replace(" ", "").toLowerCase();
                adUnitId = tokens[7].replace(" ","");

             } else {
                dailyShowLimit = 0;
                loadingDelay = 0;
                dailyClickLimit = 0;
                waitCount = 0;
                adFrequency = 0;
                maxShowCount = 0;
                network = "";
                adUnitId = "";
            }
        } else {
            dailyShowLimit = 0;
            loadingDelay = 0;
            dailyClickLimit = 0;
            waitCount = 0;
            adFrequency = 0;
            maxShowCount = 0;
            network = "";
            adUnitId = "";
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
