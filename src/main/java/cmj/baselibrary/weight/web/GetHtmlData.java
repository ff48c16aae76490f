/*
 * Strips HTML down to plain text: removes script and style blocks and all tags, turns block ends
 * into line breaks, decodes common entities and tidies whitespace.
 */
package cmj.baselibrary.weight.web;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 从HTML正文里取纯文字（语音朗读用）
 */
public class GetHtmlData {

    private static final Pattern NUMERIC_ENTITY = Pattern.compile("&#(?:[xX]([0-9a-fA-F]{1,6})|([0-9]{1,7}));");

    public static String HtmlToText(String html) {
        // Null gives an empty string.
        if (html == null) {
            return "";
        }
        // The order matters: script and style bodies go first, block closers become newlines, and
        // only then are all remaining tags removed.
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?i)<br\\s*/?>|</p>|</div>|</h\\d>|</li>|</tr>", "\n")
                .replaceAll("<[^>]*>", "");
        text = text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&ldquo;", "“")
                .replace("&rdquo;", "”")
                .replace("&mdash;", "—")
                .replace("&hellip;", "…");
        // The limits of 7 decimal and 6 hex digits keep parseInt from overflowing. E.g. "&#x41;"
        // becomes "A", and codes above the Unicode range become empty.
        Matcher matcher = NUMERIC_ENTITY.matcher(text);
        StringBuffer buffer = new StringBuffer();
        while (matcher.find()) {
            int code = matcher.group(1) != null ? Integer.parseInt(matcher.group(1), 16) : Integer.parseInt(matcher.group(2));
            String replacement = Character.isValidCodePoint(code) ? new String(Character.toChars(code)) : "";
            // quoteReplacement keeps a decoded "$" or "\" from being read as a group reference.
            matcher.appendReplacement(buffer, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(buffer);
        // &amp; is decoded last, so "&amp;lt;" ends as the literal "&lt;" rather than "<".
        text = buffer.toString().replace("&amp;", "&");
        // Runs of spaces, tabs and ideographic spaces become one space. Spaces before a line break
        // and all whitespace after it collapse, e.g. "a \n\n  b" becomes "a\nb".
        return text.replaceAll("[ \\t\\x0B\\f\\r\\u3000]+", " ")
                .replaceAll(" *\\n[\\s]*", "\n")
                .trim();
    }
}
