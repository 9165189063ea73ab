/*
 * Stand-in for the college web server, which can't be had: the computations of the start screens' APIs
 * that the declarative specs (see Engine) can't express. An API spec names one as
 * "handler": "Handlers.<method>"; each gets the engine, its spec and the request.
 *
 *   login          the spec's selection finds the user by name and password; each login gets a new
 *                  IDENTIFYNO (the device that logged in last holds it) and keeps the FCM TokenID
 *   otpGenerate    makes a 6-digit OTP for a user whose e-mail and mobile match and who may use OTPs;
 *                  while one is pending it hands that one back with Msg "You already have an OTP"
 *   otpGet         the user's pending OTP, or "Valid"/"Expired"
 *   otpCheck       marks the pending OTP verified when the typed one equals it; a wrong one is refused
 *   changePassword the current password must be right; "" as current password (how the app sends it
 *                  after the OTP and from the login screen) is taken only while the user has a verified,
 *                  unused OTP, or still has the default password DEFAULT_PASSWORD
 *   percent        the share of the selected rows that pass "part" (a filter), as "87.50", under "as";
 *                  with "group" [cols] one row per group
 *   nextEnrollno   the next free ENROLLNO (centre code + academic year code + 3-digit serial),
 *                  REGISTRATIONNO and candidate LOGINID ("C" + REGISTRATIONNO); nothing is reserved, so
 *                  asking twice gives the same numbers until a student takes them
 */
package collegeserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public final class Handlers {
    static final String DEFAULT_PASSWORD = "Test@123";
    static final long OTP_MINUTES = 15;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Random RANDOM = new Random();

    private Handlers() {
    }

    public static JSONObject login(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        List<JSONObject> found = db.select(spec, req);
        if (found.isEmpty()) {
            return Engine.reply("Valid", spec.optString("message", Engine.NO_RECORD));
        }
        String table = spec.getString("table");
        JSONObject user = db.find(table, "LOGINID", Engine.str(found.get(0), "LOGINID"));
        user.put("IDENTIFYNO", db.nextSerial(table, "IDENTIFYNO"));
        user.put("TOKENID", req.get("TokenID"));
        user.put("DEVICE_TYP", req.get("DEVICE_TYP"));
        return db.rows(spec, db.select(spec, req));
    }

    public static JSONObject otpGenerate(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject user = db.find("users", "LOGINNM", req.get("LoginNm"));
        if (user == null || !Engine.str(user, "ALLOWOTP").equals("Y")
                || !Engine.str(user, "EMAILID").equalsIgnoreCase(req.get("EmailID"))
                || !Engine.str(user, "CONTACTNO").equals(req.get("MobileNo"))) {
            return Engine.reply("Valid", "Invalid User Details.");
        }
        JSONObject otp = pending(db, spec, req.get("LoginNm"), req.get("ModuleName"));
        String msg = otp == null ? "" : "You already have an OTP";
        if (otp == null) {
            otp = new JSONObject()
                    .put("OTPSRNO", db.nextSerial(spec.getString("table"), "OTPSRNO"))
                    .put("LOGINNM", req.get("LoginNm"))
                    .put("MODULENM", req.get("ModuleName"))
                    .put("OTPNO", String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)))
                    .put("EMAILID", req.get("EmailID"))
                    .put("MOBILENO", req.get("MobileNo"))
                    .put("CREATED", new SimpleDateFormat(TIME, Locale.US).format(System.currentTimeMillis()))
                    .put("STATUS", "G");
            db.table(spec.getString("table")).add(otp);
        }
        JSONObject row = new JSONObject().put("Msg", msg).put("LOGINNM", otp.get("LOGINNM"))
                .put("OTPSRNO", otp.get("OTPSRNO")).put("OTPNO", otp.get("OTPNO"));
        return Engine.reply("success", null).put(spec.getString("array"), new JSONArray().put(row));
    }

    public static JSONObject otpGet(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject otp = pending(db, spec, req.get("LoginNm"), req.get("ModuleName"));
        if (otp == null) {
            return Engine.reply("Valid", "Expired");
        }
        JSONObject row = new JSONObject().put("LOGINNM", otp.get("LOGINNM"))
                .put("OTPSRNO", otp.get("OTPSRNO")).put("OTPNO", otp.get("OTPNO"));
        return Engine.reply("success", null).put(spec.getString("array"), new JSONArray().put(row));
    }

    public static JSONObject otpCheck(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject otp = pending(db, spec, req.get("LoginNM"), req.get("ModuleNm"));
        if (otp == null || !Engine.str(otp, "OTPSRNO").equals(req.get("OTPSrno"))
                || !Engine.str(otp, "OTPNO").equals(req.get("OTPNo"))) {
            return Engine.reply("Valid", "Invalid OTP");
        }
        otp.put("STATUS", "V").put("VERIFIED", new SimpleDateFormat(TIME, Locale.US).format(System.currentTimeMillis()));
        return Engine.reply("success", null);
    }

    public static JSONObject changePassword(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject user = db.find(spec.getString("table"), "LOGINID", req.get("LoginID"));
        if (user == null || req.get("PasswordNew").isEmpty()) {
            return Engine.reply("Valid", "Invalid User");
        }
        String current = req.get("PasswordCurr");
        JSONObject verified = null;
        if (current.isEmpty()) {
            for (JSONObject otp : db.table("otps")) {
                if (Engine.str(otp, "LOGINNM").equals(Engine.str(user, "LOGINNM")) && Engine.str(otp, "STATUS").equals("V")
                        && minutesSince(Engine.str(otp, "VERIFIED")) < OTP_MINUTES) {
                    verified = otp;
                }
            }
            if (verified == null && !Engine.str(user, "PASSWORD").equals(DEFAULT_PASSWORD)) {
                return Engine.reply("Valid", "Please verify the OTP first");
            }
        } else if (!current.equals(Engine.str(user, "PASSWORD"))) {
            return Engine.reply("Valid", "Current password is wrong");
        }
        if (verified != null) {
            verified.put("STATUS", "U");
        }
        user.put("PASSWORD", req.get("PasswordNew")).put("OPER", req.get("Operator"));
        return Engine.reply("success", null);
    }

    public static JSONObject percent(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject part = new JSONObject().put("filter", spec.getJSONObject("part"));
        JSONArray group = spec.optJSONArray("group");
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JSONObject row : db.select(spec, req)) {
            JSONObject key = new JSONObject();
            for (int i = 0; group != null && i < group.length(); i++) {
                key.put(group.getString(i), Engine.str(row, group.getString(i)));
            }
            if (!groups.containsKey(key.toString())) {
                groups.put(key.toString(), key);
                counts.put(key.toString(), new int[2]);
            }
            int[] n = counts.get(key.toString());
            n[1]++;
            n[0] += db.selects(row, part, req) ? 1 : 0;
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, JSONObject> entry : groups.entrySet()) {
            int[] n = counts.get(entry.getKey());
            out.add(entry.getValue().put(spec.getString("as"), String.format(Locale.US, "%.2f", 100.0 * n[0] / n[1])));
        }
        return db.rows(spec, out);
    }

    public static JSONObject nextEnrollno(Engine db, JSONObject spec, Engine.Request req) throws JSONException {
        JSONObject centre = db.find("centres", "CNTR", req.get("CNTR"));
        if (centre == null) {
            return Engine.reply("Valid", "Invalid Centre");
        }
        String prefix = Engine.str(centre, "CNTR") + Engine.str(centre, "ACADEMICYRCD");
        String table = spec.getString("table");
        int serial = 0;
        for (JSONObject student : db.table(table)) {
            String enrollno = Engine.str(student, "ENROLLNO");
            if (enrollno.startsWith(prefix) && enrollno.substring(prefix.length()).matches("\\d{1,9}")) {
                serial = Math.max(serial, Integer.parseInt(enrollno.substring(prefix.length())));
            }
        }
        String registrationno = db.nextSerial(table, "REGISTRATIONNO");
        JSONObject row = new JSONObject().put("ENROLLNO", prefix + String.format(Locale.US, "%03d", serial + 1))
                .put("REGISTRATIONNO", registrationno).put("LOGINID", "C" + registrationno);
        return Engine.reply("success", null).put(spec.getString("array"), new JSONArray().put(row));
    }

    /** The user's generated, not yet verified OTP for the module, if it is younger than OTP_MINUTES. */
    private static JSONObject pending(Engine db, JSONObject spec, String loginName, String module) throws JSONException {
        JSONObject found = null;
        for (JSONObject otp : db.table(spec.getString("table"))) {
            if (!loginName.isEmpty() && Engine.str(otp, "LOGINNM").equals(loginName) && Engine.str(otp, "MODULENM").equals(module)
                    && Engine.str(otp, "STATUS").equals("G") && minutesSince(Engine.str(otp, "CREATED")) < OTP_MINUTES) {
                found = otp;
            }
        }
        return found;
    }

    private static long minutesSince(String time) {
        try {
            return (System.currentTimeMillis() - new SimpleDateFormat(TIME, Locale.US).parse(time).getTime()) / 60000;
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
