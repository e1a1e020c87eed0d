/*
 * Stand-in for the app's backend: the user's identity audit and the help pages.
 * identity/autoAudit.htm takes the papers (the uploaded selfie and licence photos, the licence's
 * fields): a licence that has run out fails at once (isExpires 1, new papers needed), else the
 * audit waits in review for the office (BackendServer.reviewIdentity). identity/failMoreAudit.htm
 * takes the photo holding the licence after a failed review and puts the audit back in review.
 * identity/getAuditInfo.htm answers the AuthInfoEntity of the session's user. A review's outcome
 * reaches the user as a push (type 5003, 5006 for a re-submission; map {auditStatus, remark}) and
 * as a message. The help pages <root>/help/<name>.html (the app's WebUrls) are plain HTML pages;
 * the pricing and deposit pages are written from the car categories and the rules.
 */
package standin.server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class ProfileEndpoints {

    static final int IN_REVIEW = 1;
    static final int PASSED = 2;
    static final int FAILED = 3;
    /** Push type of a reviewed audit, and of a reviewed re-submission. */
    static final String PUSH_AUDIT = "5003";
    static final String PUSH_RESUBMITTED = "5006";
    static final int MSG_AUDIT = 5003;

    /** Help page name -> title. */
    private static final Map<String, String> HELP = new LinkedHashMap<>();

    static {
        HELP.put("cpdj", "计费说明");
        HELP.put("gzsb", "故障申报");
        HELP.put("hyfwxy", "会员服务协议");
        HELP.put("jlsm", "接力说明");
        HELP.put("kqsm", "开票说明");
        HELP.put("sgsb", "事故申报");
        HELP.put("sysm", "使用说明");
        HELP.put("xxsm", "小费说明");
        HELP.put("yjsm", "押金说明");
        HELP.put("czxy", "充值协议");
    }

    private ProfileEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("identity/getAuditInfo.htm", ProfileEndpoints::auditInfo);
        server.on("identity/autoAudit.htm", ProfileEndpoints::autoAudit);
        server.on("identity/failMoreAudit.htm", ProfileEndpoints::failMoreAudit);
        for (String name : HELP.keySet()) {
            server.onService("help/" + name + ".html", call -> helpPage(call, name));
        }
    }

    /** AuthInfoEntity: the user's status, with the papers of the last audit when there is one. */
    static Object auditInfo(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Audit a = call.store.audits.get(u.userId);
        Map<String, Object> v = Wire.obj("userId", u.userId, "identityStatus", u.identityStatus);
        if (a == null) return v;
        v.put("name", a.name);
        v.put("driverNumber", a.driverNumber);
        v.put("idcardAddress", a.idcardAddress);
        v.put("issueDate", a.issueDate);
        v.put("licenseIssueAddress", a.licenseIssueAddress);
        v.put("permittedType", a.permittedType);
        v.put("validStarttime", a.validStarttime);
        v.put("validEndtime", a.validEndtime);
        v.put("validFor", a.validFor);
        v.put("selfPortraitUrl", a.selfPortraitUrl);
        v.put("licenceFrontUrl", a.licenceFrontUrl);
        v.put("licenceBackUrl", a.licenceBackUrl);
        v.put("licenceHoldUrl", a.licenceHoldUrl);
        v.put("remark", a.remark);
        v.put("failureReason", a.status == FAILED ? a.remark : "");
        v.put("isExpires", a.isExpires);
        v.put("descVerifying", a.status == IN_REVIEW ? "资料已提交，审核结果将通过消息通知您" : "");
        v.put("submitDate", time(a.submitDate));
        v.put("auditDate", a.auditDate == 0 ? "" : time(a.auditDate));
        return v;
    }

    /** Takes the papers; a licence past its end fails at once, others wait in review. */
    static Object autoAudit(Call call) throws ApiError {
        Model.User u = call.user();
        Store store = call.store;
        if (u.identityStatus == IN_REVIEW) throw ApiError.fail("认证资料审核中，请勿重复提交");
        if (u.identityStatus == PASSED) throw ApiError.fail("您已通过认证");
        Model.Audit a = new Model.Audit();
        a.userId = u.userId;
        a.driverNumber = call.require("driverNumber").trim().toUpperCase(Locale.ROOT);
        if (!validIdNumber(a.driverNumber)) throw ApiError.fail("驾驶证号有误");
        a.name = call.require("name").trim();
        a.selfPortraitUrl = storedImage(call, "selfPortraitUrl");
        a.licenceFrontUrl = storedImage(call, "licenceFrontUrl");
        a.licenceBackUrl = storedImage(call, "licenceBackUrl");
        a.idcardAddress = call.param("idcardAddress", "");
        a.issueDate = call.param("issueDate", "");
        a.licenseIssueAddress = call.param("licenseIssueAddress", "");
        a.permittedType = call.param("permittedType", "");
        a.validStarttime = call.param("validStarttime", "");
        a.validEndtime = call.param("validEndtime", "");
        a.validFor = call.param("validFor", "");
        a.submitDate = Store.now();
        a.status = IN_REVIEW;
        LocalDate end = day(a.validEndtime);
        if (end != null && end.isBefore(LocalDate.now())) {
            a.status = FAILED;
            a.isExpires = 1;
            a.remark = "驾驶证已过有效期，请重新认证";
            a.auditDate = a.submitDate;
        }
        store.audits.put(u.userId, a);
        u.identityStatus = a.status;
        u.userName = a.name;
        u.userIdNumber = a.driverNumber;
        u.licenceUrl = a.licenceFrontUrl;
        u.inAuditReason = a.remark;
        return new Wire.Answer(Wire.obj("identityStatus", a.status), a.status == IN_REVIEW ? "提交成功" : a.remark);
    }

    /** After a failed review (not an expired licence): the photo holding the licence, back to review. */
    static Object failMoreAudit(Call call) throws ApiError {
        Model.User u = call.user();
        Model.Audit a = call.store.audits.get(u.userId);
        if (a == null || a.status != FAILED) throw ApiError.fail("当前认证状态无需补充资料");
        if (a.isExpires == 1) throw ApiError.fail("驾驶证已过有效期，请重新认证");
        a.licenceHoldUrl = storedImage(call, "licenceHoldUrl");
        u.holdLicenceUrl = a.licenceHoldUrl;
        a.status = IN_REVIEW;
        a.remark = "";
        a.submitDate = Store.now();
        a.auditDate = 0;
        u.identityStatus = IN_REVIEW;
        u.inAuditReason = "";
        return new Wire.Answer(Wire.obj("identityStatus", IN_REVIEW), "提交成功");
    }

    /**
     * The office's review of an audit in review: passed, or failed with the reason. The user gets
     * the push and a message. False when the phone's user has no audit in review.
     */
    static boolean review(Store store, String phone, boolean passed, String reason) {
        Model.User u = store.userByAccount(phone);
        Model.Audit a = u == null ? null : store.audits.get(u.userId);
        if (a == null || a.status != IN_REVIEW) return false;
        boolean resubmitted = !a.licenceHoldUrl.isEmpty();
        a.status = passed ? PASSED : FAILED;
        a.remark = passed ? "" : (reason == null ? "" : reason);
        a.auditDate = Store.now();
        u.identityStatus = a.status;
        u.inAuditReason = a.remark;
        u.authResultDesc = passed ? "认证通过" : "认证未通过";
        String content = passed ? "您的身份认证已通过，可以用车了" : "您的身份认证未通过：" + a.remark;
        Model.Push p = new Model.Push();
        p.userId = u.userId;
        p.type = resubmitted ? PUSH_RESUBMITTED : PUSH_AUDIT;
        p.title = "身份认证";
        p.content = content;
        p.map = Wire.obj("auditStatus", a.status, "remark", a.remark);
        store.pushes.add(p);
        store.sendMessage(u.userId, "身份认证", content, MSG_AUDIT);
        return true;
    }

    static Object helpPage(Call call, String name) {
        String title = HELP.get(name);
        StringBuilder body = new StringBuilder();
        if (name.equals("cpdj")) {
            for (Model.CarCategory c : call.store.carCategories.values()) {
                body.append("<p>").append(escape(c.ccName)).append("：").append(Wire.money(c.pricePerMinute))
                        .append("元/分钟</p>");
            }
        } else if (name.equals("yjsm")) {
            body.append("<p>用车前需缴纳押金").append(Wire.money(call.store.ruleDouble("depositAmount", 0)))
                    .append("元，行程结清后可申请退还。</p>");
        } else {
            body.append("<p>").append(title).append("的内容以本页为准。</p>");
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        return new Wire.Binary(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8", 200);
    }

    /** The name of an uploaded image the param names (a full URL of this server is cut to the name). */
    private static String storedImage(Call call, String param) throws ApiError {
        String url = call.require(param);
        String name = FileEndpoints.imageName(url);
        if (!call.store.images.containsKey(name)) throw ApiError.fail("图片不存在，请重新上传");
        return name;
    }

    /** An 18-character resident ID number with the right check character. */
    static boolean validIdNumber(String id) {
        if (!id.matches("\\d{17}[0-9X]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static LocalDate day(String text) {
        if (text == null || text.isEmpty()) return null;
        try {
            return LocalDate.parse(text.trim().length() > 10 ? text.trim().substring(0, 10) : text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
