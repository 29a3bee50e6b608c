/*
 * Returns a new list of the URLs with every [ERRORCODE] macro replaced by the code in decimal, for
 * example 402; the input list is left unchanged.
 */
package app.vast2;

import java.util.ArrayList;
import java.util.List;

public class ErrorCodeMacros {
    public static List<String> replaceErrorCode(List<String> urls, int code) {
        List<String> links = new ArrayList<>();
        for (String url : urls) {
            links.add(url.replace("[ERRORCODE]", "" + code));
        }
        return links;
    }
}
