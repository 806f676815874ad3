package com.dralenix.android.xinmeng.utils;

import android.text.Html;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Matches one escape of four hex digits in either case; decode turns each match into one char.
     */
    private static final Pattern reUnicode = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
    /**
     * A surrogate pair as encode writes it, the form an emoji takes in filterEmoji.
     */
    private static final Pattern reEmojiPair = Pattern.compile("\\\\ud[89ab][0-9a-f]{2}\\\\ud[c-f][0-9a-f]{2}");
    /**
     * Eleven digits beginning with 1, for example 13800000000 matches and 1380000000 with ten
     * digits does not.
     */
    private static Pattern mobilePattern = Pattern.compile("^(1[0-9])\\d{9}$");

    /**
     * 字符串转InputStream
     *
     * @param str
     * @return
     */
    public static InputStream string2InputStream(String str) {
        InputStream in = null;
        try {
            in = new ByteArrayInputStream(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * 将html的一些转义字符还原成字符串
     *
     * @param html
     * @return
     */
    public static String replace(String html){
        html = html.replaceAll("&nbsp;",  " ");
        html = html.replaceAll("&quot;",  "\"");
        // The double break is replaced before the single one so that two adjacent breaks give one
        // newline, not two.
        html = html.replaceAll("<br/><br/>",  "\n");
        html = html.replaceAll("<br/>",  "\n");
        return html;
    }

    public static boolean isEmpty(String str) {
        if (str == null)
            return true;
        if (str.length() == 0)
            return (true);
        // Unlike isNull, a string of only whitespace counts as empty here, while the text null
        // does not.
        return str.trim().length() == 0;
    }

    /**
     * 判断字符串是否有值，如果为null或者是空字符串或者为"null"字符串，则返回true，否则则返回false
     */
    public static boolean isNull(String str) {
        return TextUtils.isEmpty(str) || "null".equals(str);
    }


    /**
     * 过滤emoji 或者 其他非文字类型的字符
     *
     * @param source
     * @return
     */
    public static String filterEmoji(String source) {
        //过滤掉imoji表情发送的情况
        if (!containsNonEmojiCharacter(source)) {
            // Reached when no char lies in the accepted ranges, such as a string made only of
            // emoji; every escape of the encoded text is then folded twelve chars at a time.
            String tempStr = encode(source);
            // 转化imoji表情为文本标记，让服务器存储，获取后根据规则替换
            while (tempStr.contains("\\u")) {
                int index = tempStr.indexOf("\\u");
                int pos = index + 12;
                String beReplace = tempStr.substring(index, pos);
                String text = "[emoji:" + beReplace.replaceAll("\\\\u", "") + "]";
                tempStr = tempStr.substring(0, index) + text + tempStr.substring(pos, tempStr.length());
            }
            return tempStr;
        }

        int len = source.length();

        if (len == 0) {
            String tempStr = encode(source);
            // 转化imoji表情为文本标记，让服务器存储，获取后根据规则替换
            while (tempStr.contains("\\u")) {
                int index = tempStr.indexOf("\\u");
                int pos = index + 12;
                String beReplace = tempStr.substring(index, pos);
                String text = "[emoji:" + beReplace.replaceAll("\\\\u", "") + "]";
                tempStr = tempStr.substring(0, index) + text + tempStr.substring(pos, tempStr.length());
            }
            return tempStr;
        }
        String buf = "";

        for (int i = 0; i < len; i++) {
            // Chars in the accepted ranges are copied as they are; the rest, mainly surrogate
            // halves, go through encode one at a time, so an emoji's two halves become two
            // adjacent escapes.
            char codePoint = source.charAt(i);
            if (isNonEmojiCharacter(codePoint)) {
                buf += String.valueOf(codePoint);
            } else {
                //获取到unicode编码后，对字符串组合处理服务器可以存储。
                buf += encode(String.valueOf(codePoint));
            }
        }

        String tempStr = buf;
        // 转化imoji表情为文本标记，让服务器存储，获取后根据规则替换
        // Only encoded pairs become markers; a backslash and u typed by the user stay as they are.
        Matcher pair;
        while ((pair = reEmojiPair.matcher(tempStr)).find()) {
            int index = pair.start();
            int pos = index + 12;
            String beReplace = tempStr.substring(index, pos);
            String text = "[emoji:" + beReplace.replaceAll("\\\\u", "") + "]";
            tempStr = tempStr.substring(0, index) + text + tempStr.substring(pos, tempStr.length());
        }
        return tempStr;
    }

    /**
     * 将[emoji:...]标记还原为emoji字符
     *
     * @param value 要还原的字符串
     * @return
     */
    public static String replaceEmoji(String value) {

        while (value.contains("[emoji:")) {
            int index = value.indexOf("[emoji:");
            // The search for the closing bracket starts at the marker, so a bracket earlier in the
            // text is ignored.
            int pos = value.indexOf("]", index);
            if (pos > index && value.length() > index) {
                // Seven is the length of [emoji:; an empty body or a marker with no closing
                // bracket ends the loop and leaves the rest of the text untouched.
                String text = value.substring(index + 7, pos);
                if (pos > index + 7) {
                    // Each four hex digits become one escape; digits past the last full group of
                    // four are dropped, so d83dde00 gives two escapes and d83dde0 only one.
                    int len = text.length() / 4;
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < len; i++) {
                        stringBuilder.append("\\u");
                        int startIndex = i * 4;
                        stringBuilder.append(text.substring(startIndex, startIndex + 4));
                    }
                    String decoded = decode(stringBuilder.toString());
                    value = value.substring(0, index) + decoded + value.substring(pos + 1, value.length());
                } else {
                    break;
                }
            } else {
                break;
            }

        }
        return value;
    }


    /**
     * unicode 转字符串
     */
    public static String decode(String unicode) {
        Matcher m = reUnicode.matcher(unicode);
        StringBuffer sb = new StringBuffer(unicode.length());
        while (m.find()) {
            // quoteReplacement keeps a decoded backslash or dollar sign from being read as a group
            // reference by appendReplacement.
            m.appendReplacement(sb,
                    Matcher.quoteReplacement(Character.toString((char) Integer.parseInt(m.group(1), 16))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * 字符串转 unicode
     */

    public static String encode(String string) {
        StringBuilder unicode = new StringBuilder(string.length() * 3);
        for (char c : string.toCharArray()) {
            if (c < 256) {
                unicode.append(c);
            } else {
                unicode.append("\\u");
                unicode.append(Character.forDigit((c >>> 12) & 0xf, 16));
                unicode.append(Character.forDigit((c >>> 8) & 0xf, 16));
                unicode.append(Character.forDigit((c >>> 4) & 0xf, 16));
                unicode.append(Character.forDigit((c >>> 0) & 0xf, 16));
            }
        }
        return unicode.toString();
    }

    /**
     * 检测是否有非emoji字符
     *
     * @param source
     * @return 一旦含有就返回true
     */
    private static boolean containsNonEmojiCharacter(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isNonEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否不是Emoji
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isNonEmojiCharacter(char codePoint) {
        // This accepts the valid character ranges. Surrogate halves from 0xD800
        // to 0xDFFF and 0xFFFE and 0xFFFF fall outside them; a char cannot reach 0x10000, so the
        // last range never matches.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }



    public static boolean isMobileNO(String mobiles) {
        Matcher m = mobilePattern.matcher(mobiles);
        return m.matches();
    }



    public static String getHttpStr(String url){
        if(TextUtils.isEmpty(url)){
            return "";
        }
        if(!url.startsWith("http")){
            url = "https:"+url;
        }
        return url;
    }

    /**
     * 将内容字符串中的html字符转成字符串
     * @param content
     * @return
     */
    public static String transferHtml(String content){
        // Null, empty and whitespace-only content is returned as given rather than passed to
        // Html.fromHtml.
        if(isEmpty(content)){
            return content;
        }
        return Html.fromHtml(content).toString();
    }
}
