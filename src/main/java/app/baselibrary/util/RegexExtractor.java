/*
 * Turns a text template into a regex and collects the captured pieces of every match.
 */
package app.baselibrary.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 按模板从文本中取值：模板里的"&need;"是要取出的部分
 */
public class RegexExtractor {
    private static final String NEED = "&need;";

    /**
     * 每处匹配得到一个数组，依次是各个"&need;"处的文本
     */
    public List<String[]> extractMatches(String text, String template) {
        List<String[]> matches = new ArrayList<>();
        if (text == null || template == null) {
            return matches;
        }
        // Each marker becomes a lazy group, and DOTALL lets it span line breaks; all other
        // template text is read as regex. For example, template a&need;b on axbayb yields [x] and
        // [y].
        Matcher matcher = Pattern.compile(template.replace(NEED, "(.*?)"), Pattern.DOTALL).matcher(text);
        while (matcher.find()) {
            String[] groups = new String[matcher.groupCount()];
            for (int i = 0; i < groups.length; i++) {
                groups[i] = matcher.group(i + 1);
            }
            matches.add(groups);
        }
        return matches;
    }
}
