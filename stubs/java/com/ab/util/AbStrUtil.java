// Stand-in for AndBase's AbStrUtil (com.ab.util), written from this app's calls: AbStrUtil.isEmpty(String)
// and AbStrUtil.isNumberLetter(String) (password and code checks: "英文加数字", "只能为数字和英文").
package com.ab.util;

public class AbStrUtil {

    private AbStrUtil() {
    }

    /**
     * true for null, "" or only whitespace.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * true when the text is not empty and holds only ASCII letters and digits.
     */
    public static boolean isNumberLetter(String str) {
        return str != null && str.matches("[A-Za-z0-9]+");
    }
}
