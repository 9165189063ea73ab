/*
 * Stand-in for the college web server, which can't be had: the computations of the notice, event
 * and birthday APIs that the declarative specs (see Engine) can't express. An API spec names one as
 * "handler": "NoticeHandlers.<method>".
 *
 *   audience   the spec's rows (notices, events) meant for the viewer whose login id the request key
 *              "login" names: rows of the viewer's centre that the viewer wrote, or whose audience
 *              columns take the viewer in. Staff are taken in by member login ids (LOGINID), staff
 *              groups (GROUPCD; a group lists its ROLES, none = all staff), department and gender;
 *              a candidate or parent (through the child) by scheme, department, programme,
 *              semester, course, pattern, time, gender, caste and disability, unless the row names
 *              staff groups and no student column. Codes are joined with "~"; "" or "0" takes in
 *              everyone. Spec options: "all" (a request key whose "A" gives staff every row of the
 *              centre), "effective" [from, to] (dd-MM-yyyy columns that bound the days a row
 *              shows), "only" {"value": column} (the request's Filter value keeps the rows whose
 *              column is set and not "N"), "rsvp" {"table", "code", "as"} (the column "as" gets the
 *              viewer's login id when the table holds the viewer's reply to the row's code)
 *   save       FlagADC "A" adds a row with the next "code", "C" changes the row with the request's
 *              code, "D" recalls it: its "recall" text column becomes "<writer> would like to recall
 *              the message, "<caption>"." and its attachment is dropped. "fields" are copied from
 *              the request, "dates" turn a request's yyyyMMdd into the named columns' patterns,
 *              "set" is written on add ($now patterns); OPER1 gets the writer's name
 *   viewed     logs that the viewer (request LOGINID) has seen the rows of "source" meant for them
 *              (all of them when the request's code is "0"), once per row
 *   log        the spec's log rows, sorted by the request's ORDERBY ("orderby": {"T": col, ...})
 *              and numbered RSRNO
 *   birthdays  the students of the request's centre born on the day (or, with "month", in the
 *              month, by day) of the request's yyyyMMdd "date" key, with BIRTHDATE "dd MMM" and Age;
 *              a candidate gets only their own row
 */
package collegeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class NoticeHandlers {
    /** Audience column of a row and the student column it is matched against. */
    private static final String[][] STUDENT = {{"SCHEREVNO", "SCHEREVNO"}, {"DEPT_ID", "DEPTID"}, {"PROG_CD", "PROGCD"},
            {"PATTERNNO", "PATTERNNO"}, {"EDPATTERNCD", "EDPATTERNCD"}, {"EDTIMECD", "EDTIMECD"}, {"CASTE", "CASTECD"}};

    private NoticeHandlers() {
    }

    public static JSONObject audience(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject user = db.find("users", "LOGINID", req.get(spec.getString("login")));
        if (user == null) {
            return Engine.reply("Valid", "Invalid User");
        }
        JSONObject student = student(db, user);
        boolean all = student == null && req.get(spec.optString("all", "-")).equals("A");
        String only = spec.has("only") ? spec.getJSONObject("only").optString(req.get("Filter"), "") : "";
        JSONObject rsvp = spec.optJSONObject("rsvp");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : db.select(spec, req)) {
            if (!all && !meantFor(db, spec, row, user, student)
                    || !Engine.str(row, "CNTR").equals(Engine.str(user, "CNTR"))
                    || !only.isEmpty() && (Engine.str(row, only).isEmpty() || Engine.str(row, only).equals("N"))) {
                continue;
            }
            if (rsvp != null) {
                boolean replied = false;
                for (JSONObject reply : db.table(rsvp.getString("table"))) {
                    String code = rsvp.getString("code");
                    replied |= Engine.str(reply, code).equals(Engine.str(row, code))
                            && Engine.str(reply, "LOGINID").equals(Engine.str(user, "LOGINID"));
                }
                row.put(rsvp.getString("as"), replied ? Engine.str(user, "LOGINID") : "");
            }
            out.add(row);
        }
        return db.rows(spec, out);
    }

    public static JSONObject save(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String table = spec.getString("table");
        String code = spec.getString("code");
        String flag = req.get("FlagADC").toUpperCase(Locale.US);
        JSONObject writer = db.find("users", "LOGINID", req.get("OPER"));
        JSONObject row;
        if (flag.equals("A")) {
            row = new JSONObject().put(code, db.nextSerial(table, code));
            JSONObject set = spec.optJSONObject("set");
            for (Iterator<String> it = set == null ? null : set.keys(); it != null && it.hasNext(); ) {
                String column = it.next();
                row.put(column, Engine.value(set.getString(column), row));
            }
            db.table(table).add(row);
        } else {
            row = db.find(table, code, req.get(code));
            if (row == null || !Engine.str(row, "CNTR").equals(req.get("CNTR"))) {
                return Engine.reply("Valid", Engine.NO_RECORD);
            }
            if (flag.equals("D")) {
                JSONObject recall = spec.getJSONObject("recall");
                row.put(recall.getString("text"), (writer == null ? req.get("OPER") : Engine.str(writer, "USERNM"))
                        + " would like to recall the message, \"" + Engine.str(row, recall.getString("caption")) + "\".");
                row.put("ATCHMPATH", "");
                return Engine.reply("success", null);
            }
            if (!flag.equals("C")) {
                return Engine.reply("failure", "Unknown FlagADC value");
            }
        }
        JSONArray fields = spec.getJSONArray("fields");
        for (int i = 0; i < fields.length(); i++) {
            if (req.has(fields.getString(i))) {
                row.put(fields.getString(i), req.get(fields.getString(i)));
            }
        }
        JSONObject dates = spec.optJSONObject("dates");
        for (Iterator<String> it = dates == null ? null : dates.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            JSONObject columns = dates.getJSONObject(key);
            for (Iterator<String> c = columns.keys(); c.hasNext(); ) {
                String column = c.next();
                row.put(column, reformat(req.get(key), "yyyyMMdd", columns.getString(column)));
            }
        }
        row.put("OPER", req.get("OPER")).put("OPER1", writer == null ? "" : Engine.str(writer, "USERNM"));
        return Engine.reply("success", null);
    }

    public static JSONObject viewed(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject source = spec.getJSONObject("source");
        String code = source.getString("code");
        JSONObject user = db.find("users", "LOGINID", req.get("LOGINID"));
        if (user == null) {
            return Engine.reply("Valid", "Invalid User");
        }
        JSONObject student = student(db, user);
        List<JSONObject> log = db.table(spec.getString("table"));
        for (JSONObject row : db.table(source.getString("table"))) {
            String value = Engine.str(row, code);
            if (!Engine.str(row, "CNTR").equals(Engine.str(user, "CNTR")) || !meantFor(db, source, row, user, student)
                    || !req.get(code).isEmpty() && !req.get(code).equals("0") && !req.get(code).equals(value)) {
                continue;
            }
            boolean seen = false;
            for (JSONObject entry : log) {
                seen |= Engine.str(entry, code).equals(value) && Engine.str(entry, "LOGINID").equals(Engine.str(user, "LOGINID"));
            }
            if (!seen) {
                log.add(new JSONObject().put(code, value).put("LOGINID", Engine.str(user, "LOGINID"))
                        .put("VIEWDT", Engine.value("$now:dd-MM-yyyy HH:mm:ss", row)));
            }
        }
        return Engine.reply("success", null);
    }

    public static JSONObject log(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> rows = db.select(spec, req);
        final String column = spec.getJSONObject("orderby").optString(req.get("ORDERBY"), "VIEWDT");
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Engine.compare(Engine.str(a, column), Engine.str(b, column));
            }
        });
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("RSRNO", String.valueOf(i + 1));
        }
        return db.rows(spec, rows);
    }

    public static JSONObject birthdays(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        String date = req.get(spec.getString("date"));
        if (!date.matches("\\d{8}")) {
            return Engine.reply("Valid", "Invalid Date");
        }
        boolean month = spec.optBoolean("month");
        boolean candidate = req.get(spec.getString("role")).equals("Candidate");
        String login = req.get(spec.getString("login"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : db.select(spec, req)) {
            String dob = Engine.str(row, "DOB");
            if (dob.length() != 10 || !dob.substring(3, 5).equals(date.substring(4, 6))
                    || !month && !dob.substring(0, 2).equals(date.substring(6, 8))
                    || candidate && !login.equals(Engine.str(row, "REGISTRATIONNO")) && !login.equals(Engine.str(row, "LOGINID"))) {
                continue;
            }
            row.put("BIRTHDATE", reformat(dob, "dd-MM-yyyy", "dd MMM"));
            row.put("Age", String.valueOf(Integer.parseInt(date.substring(0, 4)) - Integer.parseInt(dob.substring(6))));
            out.add(row);
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Engine.str(a, "DOB").substring(0, 2).compareTo(Engine.str(b, "DOB").substring(0, 2));
            }
        });
        return db.rows(spec, out);
    }

    /** The students row of a candidate, or of a parent's child; null for staff. */
    private static JSONObject student(Engine db, JSONObject user) {
        String role = Engine.str(user, "ROLENM");
        return role.equals("Candidate") || role.equals("Parent")
                ? db.find("students", "REGISTRATIONNO", Engine.str(user, "REGISTRATIONNO")) : null;
    }

    private static boolean meantFor(Engine db, JSONObject spec, JSONObject row, JSONObject user, JSONObject student)
            throws JSONException {
        if (Engine.str(row, "OPER").equals(Engine.str(user, "LOGINID"))) {
            return true;
        }
        JSONArray effective = spec.optJSONArray("effective");
        if (effective != null) {
            String today = Engine.value("$now:dd-MM-yyyy", row);
            String from = Engine.str(row, effective.getString(0));
            String to = Engine.str(row, effective.getString(1));
            if (!from.isEmpty() && Engine.compare(from, today) > 0 || !to.isEmpty() && Engine.compare(to, today) < 0) {
                return false;
            }
        }
        String gender = Engine.str(row, "GENDER");
        if (!any(gender) && !gender.equals("A") && !codes(gender).contains(Engine.str(user, "GENDER"))) {
            return false;
        }
        if (student == null) {
            if (codes(Engine.str(row, "LOGINID")).contains(Engine.str(user, "LOGINID"))) {
                return true;
            }
            if (!any(Engine.str(row, "DEPT_ID")) && !codes(Engine.str(row, "DEPT_ID")).contains(Engine.str(user, "DEPTID"))) {
                return false;
            }
            for (String group : codes(Engine.str(row, "GROUPCD"))) {
                JSONObject staff = db.find("staffgroups", "GROUPCD", group);
                String roles = staff == null ? "-" : Engine.str(staff, "ROLES");
                if (roles.isEmpty() || codes(roles).contains(Engine.str(user, "ROLENM"))) {
                    return true;
                }
            }
            return false;
        }
        boolean forStudents = any(Engine.str(row, "GROUPCD")) || !any(Engine.str(row, "COURSECD"));
        for (String[] column : STUDENT) {
            String value = Engine.str(row, column[0]);
            forStudents |= !any(value);
            if (!any(value) && !codes(value).contains(Engine.str(student, column[1]))) {
                return false;
            }
        }
        String disabled = Engine.str(row, "PHY_DIS");
        if (!forStudents || (disabled.equals("Y") || disabled.equals("N")) && !disabled.equals(Engine.str(student, "PHY_DIS"))) {
            return false;
        }
        if (!any(Engine.str(row, "COURSECD"))) {
            for (String course : codes(Engine.str(row, "COURSECD"))) {
                JSONObject found = db.find("courses", "COURSECD", course);
                if (found != null && Engine.str(found, "PROGCD").equals(Engine.str(student, "PROGCD"))
                        && Engine.str(found, "PATTERNNO").equals(Engine.str(student, "PATTERNNO"))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private static boolean any(String codes) {
        return codes.isEmpty() || codes.equals("0");
    }

    private static List<String> codes(String joined) {
        return Arrays.asList(joined.split("~"));
    }

    /** date from one pattern to another; "" (or a date that doesn't parse) stays as it is. */
    private static String reformat(String date, String from, String to) {
        try {
            return date.isEmpty() ? "" : new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
