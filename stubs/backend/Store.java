// Stand-in for the app's backend (not served): its in-memory state, per member and shared.
package backend;

import com.google.mytcjson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Everything lives in maps in memory and goes with the process. All access runs under the one
 * lock the server takes per request.
 */
final class Store {
    static final SecureRandom RANDOM = new SecureRandom();

    /** One member's data; a memberId the stand-in has not seen gets an empty one. */
    static final class Member {
        final String memberId;
        /** Fields of LoginResBody. */
        final JsonObject profile = new JsonObject();
        boolean signedIn;
        boolean wxBound;
        final Map<String, JsonObject> trips = new LinkedHashMap<>();
        final Map<String, JsonObject> folders = new LinkedHashMap<>();
        final Map<String, JsonObject> checklist = new LinkedHashMap<>();
        final Map<String, JsonObject> invoices = new LinkedHashMap<>();
        final Map<String, JsonObject> addresses = new LinkedHashMap<>();
        final Map<String, JsonObject> travelers = new LinkedHashMap<>();
        final Map<String, JsonObject> cards = new LinkedHashMap<>();
        List<JsonObject> expenseTypes;
        List<JsonObject> incomeTypes;
        final Map<String, JsonObject> bills = new LinkedHashMap<>();
        final List<JsonObject> points = new ArrayList<>();
        final Set<String> signInDays = new LinkedHashSet<>();
        final List<JsonObject> redPackets = new ArrayList<>();
        final List<JsonObject> feedback = new ArrayList<>();

        Member(String memberId) {
            this.memberId = memberId;
            profile.addProperty("memberId", memberId);
        }
    }

    private long serial = 100000;
    final Map<String, Member> members = new HashMap<>();
    final Map<String, String> memberByMobile = new HashMap<>();
    /** sxx session -> memberId (set by a login on that session). */
    final Map<String, String> sessions = new HashMap<>();
    /** mobile -> last verification code sent. */
    final Map<String, String> verifyCodes = new HashMap<>();
    /** upload id -> bytes, with its file name. */
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadNames = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> packs = new HashMap<>();
    /** bank card bind or pay step (serialId) -> its state. */
    final Map<String, JsonObject> cardSteps = new HashMap<>();
    final List<JsonObject> trends = new ArrayList<>();
    /** H5 module packages by file name. */
    final Map<String, byte[]> packages = new HashMap<>();

    String next() {
        return String.valueOf(++serial);
    }

    Member member(String memberId) {
        Member m = members.get(memberId);
        if (m == null) {
            m = new Member(memberId);
            members.put(memberId, m);
        }
        return m;
    }

    /** The member that holds a checklist item, for calls that send only the item's serial. */
    Member checklistOwner(String listItemSerialNo) {
        for (Member m : members.values())
            if (m.checklist.containsKey(listItemSerialNo))
                return m;
        return null;
    }

    static String code(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++)
            sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
    }
}
