// Part of the stand-in server (see StubServer): cities and their districts, communities, booking a
// renovation (table "reservations"), the companies' bids on it ("companies", "bids"), choosing one,
// paying by remittance ("orders"), and the WeChat pay order that PayTestActivity fetches.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class ReservationApi {

    /** The date the reservation screen reads as "not reached yet". */
    static final String NOT_YET = "0001-01-01";

    public static void register(StubServer s) {
        s.route("GET", CommonApi.P + "Util/Citys", req -> new JSONObject().put("districts", req.store.table("cities")));
        s.route("GET", CommonApi.P + "Util/Districts/{code}", req -> {
            // an area code names its city by its first four digits (440305 lies in 440300)
            String code = req.param("code");
            String city = code.length() == 6 ? code.substring(0, 4) + "00" : code;
            JSONArray districts = new JSONArray();
            JSONArray rows = req.store.table("districts");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getString("cityCode").equals(city)) {
                    districts.put(new JSONObject().put("code", row.getString("code")).put("name", row.getString("name")));
                }
            }
            return districts;
        });
        s.route("GET", CommonApi.B + "Community/Find", req -> {
            String name = req.required("Name");
            String district = req.required("QuAdCode");
            JSONArray found = new JSONArray();
            JSONArray rows = req.store.table("communities");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                if (row.getString("quAdCode").equals(district) && row.getString("name").contains(name)) {
                    found.put(row);
                }
            }
            return found;
        });
        s.route("POST", CommonApi.B + "Reservation", ReservationApi::book);
        s.route("GET", CommonApi.B + "Reservation", req -> {
            JSONObject user = req.requireUser();
            synchronized (req.store) {
                JSONObject reservation = latest(req.store, user);
                if (reservation == null) {
                    throw new ApiError("暂无预约");
                }
                JSONArray bids = new JSONArray();
                JSONArray rows = req.store.table("bids");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject bid = rows.getJSONObject(i);
                    if (bid.getString("reservationId").equals(reservation.getString("id"))) {
                        bids.put(new JSONObject(req.store.find("companies", "id", bid.getString("companyId")).toString())
                                .put("price", bid.getString("price")));
                    }
                }
                JSONObject order = req.store.find("orders", "reservationId", reservation.getString("id"));
                return new JSONObject().put("reservation", reservation).put("bids", bids)
                        .put("order", order == null ? JSONObject.NULL : order);
            }
        });
        s.route("POST", CommonApi.B + "Reservation/Cooperate", req -> {
            JSONObject user = req.requireUser();
            String companyId = req.required("companyId");
            synchronized (req.store) {
                JSONObject reservation = latest(req.store, user);
                if (reservation == null) {
                    throw new ApiError("暂无预约");
                }
                String status = reservation.getString("status");
                if (!status.equals("11") && !status.equals("21")) {
                    throw new ApiError("当前状态不能选择合作公司");
                }
                if (bid(req.store, reservation, companyId) == null) {
                    throw new ApiError("该公司没有参与竞标");
                }
                reservation.put("status", "31").put("companyId", companyId).put("cooperatedAt", today());
            }
            return null;
        });
        s.route("POST", CommonApi.B + "Reservation/Pay", req -> {
            JSONObject user = req.requireUser();
            String name = req.required("name");
            String cardNo = req.required("cardNo");
            JSONObject body = req.json();
            JSONArray pictureIds = body == null ? null : body.optJSONArray("pictureIds");
            if (pictureIds == null || pictureIds.length() == 0) {
                throw new ApiError("请上传汇款凭证");
            }
            for (int i = 0; i < pictureIds.length(); i++) {
                if (!req.store.files.containsKey(pictureIds.optString(i))) {
                    throw new ApiError("汇款凭证不存在");
                }
            }
            synchronized (req.store) {
                JSONObject reservation = latest(req.store, user);
                if (reservation == null || !reservation.getString("status").equals("31")) {
                    throw new ApiError("当前状态不能支付");
                }
                JSONObject bid = bid(req.store, reservation, reservation.getString("companyId"));
                String productType = req.store.find("companies", "id", bid.getString("companyId")).getString("productType");
                JSONObject order = new JSONObject().put("reservationId", reservation.getString("id"))
                        .put("payType", "1").put("payTypeName", option(req.store, "PayType", "1"))
                        .put("productType", productType).put("productTypeName", option(req.store, "ProductType", productType))
                        .put("payAmount", bid.getString("price")).put("userPayAmount", bid.getString("price"))
                        .put("name", name).put("cardNo", cardNo).put("pictureIds", pictureIds);
                req.store.table("orders").put(order);
                String now = today();
                reservation.put("status", "41").put("hasOrder", true).put("transferAt", now).put("transferPendingAt", now);
                user.put("hasOrder", true);
                return order;
            }
        });
        // the WeChat pay order (PayTestActivity's setting kwzo.wxpay.order points here): the
        // fields a PayReq needs, signed with the merchant key as WeChat pay signs them
        s.route("GET", "/pub_v2/app/app_pay.php", req -> {
            JSONObject answer;
            if (req.param("plat") == null) {
                answer = new JSONObject().put("retcode", -1).put("retmsg", "plat is required");
            } else {
                JSONObject merchant = req.store.db.getJSONObject("wxpay");
                // The prepayid is built here from the clock and a store counter, while WeChat Pay
                // hands out a prepay id only for an order first placed with it, so the signed
                // fields have the right form but name no order that WeChat Pay knows.
                answer = new JSONObject().put("appid", merchant.getString("appid"))
                        .put("noncestr", UUID.randomUUID().toString().replace("-", ""))
                        .put("package", "Sign=WXPay").put("partnerid", merchant.getString("partnerid"))
                        .put("prepayid", "wx" + System.currentTimeMillis() + req.store.newId())
                        .put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                String signed = "appid=" + answer.getString("appid") + "&noncestr=" + answer.getString("noncestr")
                        + "&package=" + answer.getString("package") + "&partnerid=" + answer.getString("partnerid")
                        + "&prepayid=" + answer.getString("prepayid") + "&timestamp=" + answer.getString("timestamp")
                        + "&key=" + merchant.getString("key");
                StringBuilder sign = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
                    sign.append(String.format("%02X", b));
                }
                answer.put("sign", sign.toString());
            }
            return new StubServer.Raw(answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        });
    }

    /** Keeps a new reservation, ties the companies' bids to it and marks the user as having one. */
    private static Object book(Req req) throws Exception {
        JSONObject user = req.requireUser();
        String district = req.required("quAdCode");
        String size = req.required("size");
        String style = req.param("style") == null ? "0" : req.param("style");
        synchronized (req.store) {
            JSONObject districtRow = req.store.find("districts", "code", district);
            if (districtRow == null) {
                throw new ApiError("请选择市区");
            }
            String communityId = req.param("communityId");
            String community;
            if (communityId != null) {
                JSONObject row = req.store.find("communities", "id", communityId);
                if (row == null) {
                    throw new ApiError("小区不存在");
                }
                community = row.getString("name");
            } else {
                // a name the search did not find: the community is added to the district
                community = req.required("communityName");
                communityId = "m" + req.store.newId();
                req.store.table("communities").put(new JSONObject().put("id", communityId).put("name", community)
                        .put("address", districtRow.getString("name") + community).put("quAdCode", district));
            }
            String id = "r" + req.store.newId();
            req.store.table("reservations").put(new JSONObject().put("id", id).put("userId", user.getString("userId"))
                    .put("proprietorName", req.required("proprietorName")).put("proprietorPhone", req.required("proprietorPhone"))
                    .put("shiAdCode", req.required("shiAdCode")).put("quAdCode", district)
                    .put("districtName", districtRow.getString("name")).put("communityId", communityId)
                    .put("community", community).put("building", req.required("building"))
                    .put("budget", req.required("budget")).put("style", style)
                    .put("styleName", style.equals("0") ? "" : option(req.store, "DecorationStyle", style))
                    .put("size", size).put("status", "1").put("viewCount", "0").put("createdAt", today())
                    .put("validityAt", NOT_YET).put("cooperatedAt", NOT_YET).put("completedAt", NOT_YET)
                    .put("transferAt", NOT_YET).put("transferPendingAt", NOT_YET).put("hasOrder", false));
            // each company bids the area times its price per square metre, as many as the config allows
            JSONArray companies = req.store.table("companies");
            int max = Integer.parseInt(req.store.db.getJSONObject("config").getString("orderBidMaxCount"));
            for (int i = 0; i < Math.min(max, companies.length()); i++) {
                JSONObject company = companies.getJSONObject(i);
                String price = new BigDecimal(company.getString("unitPrice")).multiply(new BigDecimal(size)).toBigInteger().toString();
                req.store.table("bids").put(new JSONObject().put("reservationId", id)
                        .put("companyId", company.getString("id")).put("price", price));
            }
            user.put("hasReservation", true);
            return new JSONObject().put("id", id);
        }
    }

    /** The user's newest reservation, or null. */
    static JSONObject latest(Store store, JSONObject user) throws JSONException {
        JSONArray rows = store.table("reservations");
        for (int i = rows.length() - 1; i >= 0; i--) {
            if (rows.getJSONObject(i).getString("userId").equals(user.getString("userId"))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject bid(Store store, JSONObject reservation, String companyId) throws JSONException {
        JSONArray rows = store.table("bids");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject bid = rows.getJSONObject(i);
            if (bid.getString("reservationId").equals(reservation.getString("id")) && bid.getString("companyId").equals(companyId)) {
                return bid;
            }
        }
        return null;
    }

    /** The label of a system parameter's option (table "params"), or "" when there is none. */
    private static String option(Store store, String name, String key) throws JSONException {
        JSONObject param = store.find("params", "name", name);
        JSONArray options = param == null ? new JSONArray() : param.getJSONArray("options");
        for (int i = 0; i < options.length(); i++) {
            if (options.getJSONObject(i).getString("key").equals(key)) {
                return options.getJSONObject(i).getString("value");
            }
        }
        return "";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
