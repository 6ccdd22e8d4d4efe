/*
 * Checks an 18-character ID number and returns the message of the first rule it breaks, or an
 * empty string when every check passes. The checks run in a fixed order: length, digit format,
 * final character, birth date, province code, then the weighted check digit. The three static
 * tables drive only the last two steps.
 */
package com.dh.star.Act;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 身份证号码校验(18位, 末位可为 X)
 */
public class IDCardV {

    /** 省级行政区代码(号码前两位) */
    private static final List<String> AREA_CODES = Arrays.asList(
            "11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35", "36", "37",
            "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64",
            "65", "71", "81", "82", "91");
    /** 前17位的加权因子 */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /** 加权和除以 11 的余数对应的校验码 */
    private static final String CHECK_CODES = "10X98765432";

    /**
     * 校验身份证号码
     *
     * @return 有效时为 "", 否则为错误提示(生日不是有效日期时也是提示, 不抛出)
     */
    public static String IDCardValidate(String IDStr) throws ParseException {
        if (IDStr == null || IDStr.length() != 18) {
            return "身份证号码长度应该为18位";
        }
        String first17 = IDStr.substring(0, 17);
        if (!first17.matches("[0-9]{17}")) {
            return "身份证号码前17位都应为数字";
        }
        char last = IDStr.charAt(17);
        // Only an uppercase X is accepted here; a lowercase x fails this check.
        if (!(last >= '0' && last <= '9') && last != 'X') {
            return "身份证号码最后一位应为数字或X";
        }

        String birthday = IDStr.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Strict parsing rejects impossible dates such as 19900230 instead of rolling them into
        // March.
        format.setLenient(false);
        Date date;
        try {
            date = format.parse(birthday);
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        // A birthday of today passes, because the parsed date is that day's midnight and so is not
        // after now; any year before 1900 fails.
        if (date.after(new Date()) || Integer.parseInt(birthday.substring(0, 4)) < 1900) {
            return "身份证生日不在有效范围";
        }

        if (!AREA_CODES.contains(IDStr.substring(0, 2))) {
            return "身份证地区编码错误";
        }

        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // Example: a weighted sum of 189 gives 189 % 11 = 2, so the last character must be
        // CHECK_CODES.charAt(2), which is X.
        if (CHECK_CODES.charAt(sum % 11) != last) {
            return "身份证无效，不是合法的身份证号码";
        }
        return "";
    }
}
