package com.zalvevel.MahaGP.AddData;

/**
 * Date forms of the Add screens: the form shows dd-MM-yyyy, the server takes yyyyMMdd.
 */
class FormDates {

    /**
     * dd-MM-yyyy from yyyyMMdd, yyyy/MM/dd, yyyy-MM-dd, dd/MM/yyyy or dd-MM-yyyy.
     */
    static String toDisplayDate(String date) {
        date = date == null ? "" : date.trim();
        String[] p = date.split("[-/]");
        if (p.length == 3) {
            return p[0].length() == 4 ? p[2] + "-" + p[1] + "-" + p[0] : p[0] + "-" + p[1] + "-" + p[2];
        }
        if (date.length() == 8) {
            return date.substring(6, 8) + "-" + date.substring(4, 6) + "-" + date.substring(0, 4);
        }
        return date;
    }

    /**
     * yyyyMMdd from the form's dd-MM-yyyy; an empty date stays empty.
     */
    static String toServerDate(String date) {
        String[] p = date.split("-");
        return p.length == 3 ? p[2] + p[1] + p[0] : date;
    }
}
