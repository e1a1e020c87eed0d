/*
 * Stand-in for the app's backend: the card OCR service the app calls for a driving licence (path
 * cardpp/v1/ocrdriverlicense, served wherever the request path ends in it). It reads no picture: it
 * derives the card's fields from the SHA-256 of the uploaded image bytes (part "image_file", or the
 * first file part), so the same image always gives the same card. An empty image gives no card.
 * The answers are the service's own JSON (no HttpResult envelope), in the shape of the app's
 * FaceDrivingLicenceEntity.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class OcrStandIn {

    private static final String[] SURNAMES = {"王", "李", "张", "刘", "陈", "杨", "赵", "黄", "周", "吴"};
    private static final String[] GIVEN = {"伟", "芳", "娜", "敏", "静", "磊", "洋", "勇", "艳", "杰", "军", "丽"};
    private static final String[] DISTRICTS = {"黄浦区", "徐汇区", "长宁区", "静安区", "普陀区", "虹口区", "杨浦区", "浦东新区"};
    private static final String[] DISTRICT_CODES = {"310101", "310104", "310105", "310106", "310107", "310109", "310110", "310115"};
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private OcrStandIn() {
    }

    static void register(BackendServer server) {
        server.onService("cardpp/v1/ocrdriverlicense", OcrStandIn::driverLicense);
    }

    static Object driverLicense(Call call) {
        Wire.Part image = call.part("image_file");
        if (image == null) {
            for (Wire.Part p : call.parts) {
                if (p.fileName != null) {
                    image = p;
                    break;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("request_id", call.store.nextId("OCR"));
        out.addProperty("time_used", 100 + (image == null ? 0 : image.bytes.length % 400));
        if (image == null) {
            out.addProperty("error_message", "MISSING_ARGUMENTS: image_file");
            return new Wire.Raw(out, 400);
        }
        JsonArray cards = new JsonArray();
        if (image.bytes.length > 0) cards.add(licenceCard(sha256(image.bytes)));
        out.add("cards", cards);
        return new Wire.Raw(out);
    }

    /** The person a hash stands for: name, gender, birthday, address, ID number. */
    private static JsonObject person(byte[] h) {
        JsonObject c = new JsonObject();
        int district = (h[2] & 0xff) % DISTRICTS.length;
        LocalDate birthday = LocalDate.of(1970, 1, 1).plusDays(((h[3] & 0xff) << 8 | (h[4] & 0xff)) % 10950);
        int serial = ((h[5] & 0xff) << 8 | (h[6] & 0xff)) % 1000;
        boolean male = serial % 2 == 1;
        String id17 = DISTRICT_CODES[district] + birthday.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", serial);
        c.addProperty("name", SURNAMES[(h[0] & 0xff) % SURNAMES.length] + GIVEN[(h[1] & 0xff) % GIVEN.length]);
        c.addProperty("gender", male ? "男" : "女");
        c.addProperty("birthday", birthday.format(DAY));
        c.addProperty("address", "上海市" + DISTRICTS[district] + "人民路" + (1 + (h[7] & 0xff)) + "号");
        c.addProperty("id_number", id17 + checkChar(id17));
        return c;
    }

    private static JsonObject licenceCard(byte[] h) {
        JsonObject p = person(h);
        LocalDate issued = LocalDate.now().minusDays(30 + ((h[8] & 0xff) << 8 | (h[9] & 0xff)) % 1800);
        JsonObject c = new JsonObject();
        c.addProperty("type", 1);
        c.addProperty("side", "front");
        c.addProperty("name", p.get("name").getAsString());
        c.addProperty("gender", p.get("gender").getAsString());
        c.addProperty("nationality", "中国");
        c.addProperty("address", p.get("address").getAsString());
        c.addProperty("birthday", p.get("birthday").getAsString());
        c.addProperty("license_number", p.get("id_number").getAsString());
        c.addProperty("class", (h[10] & 1) == 0 ? "C1" : "C2");
        c.addProperty("issue_date", issued.format(DAY));
        c.addProperty("valid_from", issued.format(DAY));
        c.addProperty("valid_for", "6年");
        c.addProperty("issued_by", "上海市公安局交通警察总队");
        return c;
    }

    /** The check character of an 18-digit resident ID number (ISO 7064 MOD 11-2). */
    private static char checkChar(String first17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11);
    }

    private static byte[] sha256(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
