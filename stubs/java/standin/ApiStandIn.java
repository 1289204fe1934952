// Stand-in for the donations backend API (app/api/ApiService.kt), which can't be had here: a small
// in-memory HTTP server that computes every answer from the request and its own state.
package standin;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import payment.gateway.client.sdk.model.bank.IbanBicUtils;

/**
 * Listens on 127.0.0.1 only. State (accounts, tokens, reset codes, checkouts, payments) lives in
 * memory and is lost on stop. Quotes, campaigns and a demo account are read from the class-path
 * resource /standin/data.json.
 *
 * <p>App API, under /api/v1/ (JSON bodies, keys as in the app's model classes; errors carry
 * "message", and 422s also "errors": {field: [messages]}; 401 = missing/unknown bearer token):
 * <pre>
 * POST login                  {email, password, client_id?, client_password?} -> {name, email, access_token}; 404 wrong credentials
 * POST logout                 (token)  -> {message}; the token stops working
 * POST sign-up                {name?, email, password, ...} -> {name, email, access_token}; 422 errors.email if taken
 * POST password/request-reset {email} -> {email, otp_request_id}; 404 unknown email. The 6-digit code is printed to stdout
 * POST password/reset         {email, otp_request_id, otp, password, password_confirmation} -> {message}; 422 on any mismatch;
 *                             success ends the account's sessions
 * GET  quote                  -> {quote, author}, one per day of the year
 * GET  campaigns              -> [{project_name, position, project_description, contributed_amount_reached,
 *                                  contributed_percentage_reached, location, campaign_image, donation_type: {name}, target_amount}]
 * GET  images/NAME.png         -> the campaign_image pictures: placeholders of one solid colour
 * POST checkout               (token optional) {amount, currency, project_name?} -> {checkoutId}
 * POST payment-status         (token) {checkout_id, project_name} -> {project_name, amount, currency, message};
 *                             amount is null while the checkout is unpaid; 404 unknown id
 * GET  transaction-history?page=N (token) -> {next_page_url, prev_page_url, first_page_url, last_page_url, total,
 *                             total_donation, transactions: [{transaction_reference, transaction_date, amount, currency,
 *                             payment_brand, campaign_name, status}]}, 10 a page, newest first; page URLs are
 *                             absolute, built from the request's Host header (else baseUrl())
 * PUT  profile                (token) {name, email?} -> {message}; only the name can change
 * </pre>
 * A paid checkout counts towards the campaign named by project_name (given at checkout or at the
 * first payment-status call), and towards the history of the user who made or claimed it.
 *
 * <p>Payment provider side, under /provider/v1/ (for the payment-SDK replacement):
 * <pre>
 * GET  checkouts/{id}         -> {id, amount, currency, brands: [...], status: "pending"|"paid", registrations: [{id, brand,
 *                             number (last 4 digits), expiryMonth, expiryYear} or {id, brand, holder, iban}]}; 404 unknown
 * POST checkouts/{id}/payment {brand, holder?, number?, expiryMonth?, expiryYear?, cvv?, iban?, phone?, email?, token?,
 *                             createRegistration?}
 *   200 -> {result: {code: "000.100.110", description}, id: paymentId, paymentType: "DB", paymentBrand, amount, currency}
 *   400 -> {result: {code: "800.100.151", description: reason}}   (declined, bad details, or already paid)
 *   404 -> {result: {code: "200.300.404", description}}            (unknown checkout)
 * GET  checkouts/{id}/bin/{bin} -> {brands: [...]}: the card brands whose prefixes fit the number's
 *                             first digits (6 to 8); 404 unknown checkout
 * GET  logos/BRAND.png        -> the brands' logos: placeholders of one solid colour
 * GET  checkouts/{id}/redirect -> the page of a pending (redirect) payment: visiting it completes the payment
 *                             and answers 302 to the shopperResultUrl given with it, plus "?id={checkout id}"
 *                             ("?cancel" drops the payment instead); 404 when nothing is pending
 * Cards (VISA, MASTER, AMEX, and CARTEBANCAIRE, co-badged: its numbers, 4970... and 5130..., are VISA or
 * MASTER numbers too): number passes Luhn and fits the brand's prefix, expiryMonth/expiryYear
 * (2 or 4 digits) not before this month, cvv 3-4 digits. DIRECTDEBIT_SEPA needs iban, MBWAY phone or
 * email, GOOGLEPAY token. GIROPAY needs a BIC (8 or 11 characters) or an 8-digit bank code, and a valid IBAN
 * or account number (1 to 10 digits) if given; STC_PAY mode QR_CODE, or MOBILE_PHONE with a Saudi mobile phone
 * (05xxxxxxxx, +9665xxxxxxxx); SOFORTUEBERWEISUNG a country of SOFORT_COUNTRIES; CHINAUNIONPAY, ALIPAY and
 * KLARNA_PAYMENTS_PAYNOW nothing more.
 * Redirect payments (REDIRECT_BRANDS, STC_PAY by QR_CODE, and cards enrolled in 3-D Secure: numbers starting
 * 40000027) need shopperResultUrl and stay pending: 200 -> {result: {code: "000.200.000"}, id, ..., redirect: {url,
 * parameters: [{name, value}]}}, the url being the checkout's redirect page; KLARNA_* adds clientToken, callbackUrl and
 * failureCallbackUrl. ALIPAY has no redirect: its parameters (alipaySignedInfo, the order the Alipay app signs) come
 * at the top level, and the payment stays pending, as only Alipay's own service, not reached here, completes it.
 * Stored payment methods: a paid checkout of a user with createRegistration "true" registers its card or account for
 * that user; the user's later checkouts list them under registrations, and a payment with {brand, token: id} pays
 * from the stored details (checked like new ones; no cvv needed).
 * replaceBrands (a setting of the merchant's account, off unless set, or the system property standin.replaceBrands
 * when the stand-in starts) makes the checkout info ask the app to
 * offer exactly the provider's brands instead of filtering its own.
 * brokenOperation (tests only; null unless a test sets it): the API operation, e.g. "GET campaigns", that answers
 * 500 as a failing backend would; no request of the app can cause a server error otherwise.
 * </pre>
 */
public final class ApiStandIn {
    static final String API = "/api/v1/";
    static final String PROVIDER = "/provider/v1/checkouts/";
    static final String LOGOS = "/provider/v1/logos/";
    static final List<String> BRANDS = Arrays.asList("VISA", "MASTER", "AMEX", "CARTEBANCAIRE", "DIRECTDEBIT_SEPA", "MBWAY", "GOOGLEPAY",
            "CHINAUNIONPAY", "GIROPAY", "STC_PAY", "SOFORTUEBERWEISUNG", "ALIPAY", "KLARNA_PAYMENTS_PAYNOW");
    static final List<String> CARD_BRANDS = Arrays.asList("VISA", "MASTER", "AMEX", "CARTEBANCAIRE");
    static final List<String> REDIRECT_BRANDS = Arrays.asList("CHINAUNIONPAY", "GIROPAY", "SOFORTUEBERWEISUNG", "ALIPAY", "KLARNA_PAYMENTS_PAYNOW");
    static final List<String> SOFORT_COUNTRIES = Arrays.asList("DE", "NL", "AT", "BE", "CH", "GB", "ES", "IT", "PL");
    static final List<String> API_PATHS = Arrays.asList("login", "logout", "sign-up", "checkout", "payment-status",
            "password/request-reset", "password/reset", "quote", "campaigns", "transaction-history", "profile");
    static final int PAGE_SIZE = 10;

    static final class Account { String name, email, password; }
    static final class Reset { String id, email, code; int failures; }
    static final class Checkout {
        String id, currency, projectName, paymentId, brand;
        String returnUrl; // a pending redirect payment's shopperResultUrl
        BigDecimal amount;
        Account user;
        Date paidAt;
        int reference;
    }

    /** An answer other than 200, thrown from a handler. */
    static final class Reply extends Exception {
        private static final long serialVersionUID = 1L;
        final int status;
        final Object body;
        Reply(int status, Object body) { super(null, null, false, false); this.status = status; this.body = body; }
    }

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class).serializeNulls();
    private final SecureRandom random = new SecureRandom();
    private final List<Map<?, ?>> quotes = new ArrayList<Map<?, ?>>();
    private final List<Map<?, ?>> campaigns = new ArrayList<Map<?, ?>>();
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Account> tokens = new LinkedHashMap<String, Account>();
    private final Map<String, Reset> resets = new LinkedHashMap<String, Reset>();
    private final Map<String, Checkout> checkouts = new LinkedHashMap<String, Checkout>();
    /** Each user's stored payment methods: id, brand and the stored details. */
    private final Map<Account, List<Map<String, Object>>> registrations = new LinkedHashMap<Account, List<Map<String, Object>>>();
    private int nextReference = 1001;
    /** The merchant's setting: checkout info replaces the app's brands by the provider's (see the top comment). */
    public volatile boolean replaceBrands;
    /** Tests only: the operation ("METHOD path") that fails with 500 (see the top comment). */
    public volatile String brokenOperation;
    private volatile boolean log;
    private final HttpServer server;

    private ApiStandIn(int port) throws IOException {
        loadData();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiStandIn start(int port) {
        try {
            ApiStandIn s = new ApiStandIn(port);
            s.replaceBrands = Boolean.getBoolean("standin.replaceBrands");
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in could not start on port " + port, e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + API; }

    public void stop() { server.stop(0); }

    /** The latest one-time code sent to this email, or null if none is pending. */
    public synchronized String lastCode(String email) {
        for (Reset r : resets.values()) {
            if (r.email.equalsIgnoreCase(email)) return r.code;
        }
        return null;
    }

    public static void main(String[] args) {
        ApiStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in API at " + s.baseUrl() + " (provider at http://127.0.0.1:"
                + s.server.getAddress().getPort() + PROVIDER + ")");
        s.log = true;
    }

    // ---- plumbing ----

    private void loadData() throws IOException {
        InputStream in = ApiStandIn.class.getResourceAsStream("/standin/data.json");
        if (in == null) throw new IllegalStateException("/standin/data.json is not on the class path");
        Map<?, ?> data;
        try {
            data = (Map<?, ?>) json.fromJson(new String(readAll(in), StandardCharsets.UTF_8));
        } finally {
            in.close();
        }
        for (Object o : (List<?>) data.get("quotes")) quotes.add((Map<?, ?>) o);
        for (Object o : (List<?>) data.get("campaigns")) campaigns.add((Map<?, ?>) o);
        Object seeded = data.get("accounts");
        for (Object o : seeded == null ? Collections.emptyList() : (List<?>) seeded) {
            Map<?, ?> m = (Map<?, ?>) o;
            addAccount(str(m, "name"), str(m, "email"), str(m, "password"));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(API + "images/") || path.startsWith(LOGOS)) {
            image(ex);
            return;
        }
        int status = 200;
        Object body;
        try {
            synchronized (this) {
                body = route(ex);
            }
        } catch (Reply r) {
            status = r.status;
            body = r.body;
        } catch (IOException e) {
            status = 400;
            body = message("Could not read the request: " + e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = message("Server error: " + e);
        }
        byte[] bytes = json.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (status == 302) ex.getResponseHeaders().set("Location", (String) body);
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
        if (log) System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
    }

    /** A campaign's picture or a brand's logo: a placeholder of one solid colour, taken from the file name. */
    private void image(HttpExchange ex) throws IOException {
        BufferedImage picture = new BufferedImage(16, 9, BufferedImage.TYPE_INT_RGB);
        int colour = ex.getRequestURI().getPath().hashCode() | 0x404040;
        for (int x = 0; x < 16; x++) for (int y = 0; y < 9; y++) picture.setRGB(x, y, colour);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    private Object route(HttpExchange ex) throws IOException, Reply {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(PROVIDER)) {
            String[] parts = path.substring(PROVIDER.length()).split("/");
            if (parts.length == 1 && method.equals("GET")) return checkoutInfo(parts[0]);
            if (parts.length == 2 && parts[1].equals("payment") && method.equals("POST")) return pay(parts[0], body(ex));
            if (parts.length == 3 && parts[1].equals("bin") && method.equals("GET")) return binBrands(parts[0], parts[2]);
            if (parts.length == 2 && parts[1].equals("redirect") && method.equals("GET")) return visit(parts[0], ex.getRequestURI().getQuery());
            throw new Reply(404, result("200.300.404", "No such provider operation: " + method + " " + path));
        }
        String op = path.startsWith(API) ? path.substring(API.length()) : path;
        if ((method + " " + op).equals(brokenOperation)) throw fail(500, "Server error.");
        switch (method + " " + op) {
            case "POST login": return login(body(ex));
            case "POST logout": return logout(ex);
            case "POST sign-up": return signUp(body(ex));
            case "POST password/request-reset": return requestReset(body(ex));
            case "POST password/reset": return resetPassword(body(ex));
            case "GET quote": return quote();
            case "GET campaigns": return campaignList(ex);
            case "POST checkout": return checkout(user(ex, false), body(ex));
            case "POST payment-status": return paymentStatus(user(ex, true), body(ex));
            case "GET transaction-history": return history(ex, user(ex, true));
            case "PUT profile": return profile(user(ex, true), body(ex));
            default:
                if (path.startsWith(API) && API_PATHS.contains(op)) throw fail(405, "Method " + method + " is not allowed here.");
                throw fail(404, "Not found: " + path);
        }
    }

    private Map<?, ?> body(HttpExchange ex) throws IOException, Reply {
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return Collections.emptyMap();
        Object parsed;
        try {
            parsed = json.fromJson(text);
        } catch (IOException | RuntimeException e) {
            throw new Reply(400, obj("message", "Malformed JSON body.", "result", obj("code", "200.300.400", "description", "Malformed JSON body.")));
        }
        if (!(parsed instanceof Map)) throw fail(400, "The body must be a JSON object.");
        return (Map<?, ?>) parsed;
    }

    /** The account behind "Authorization: Bearer ...", or null when no token is sent and none is required. */
    private Account user(HttpExchange ex, boolean required) throws Reply {
        String token = token(ex);
        if (token == null) {
            if (required) throw fail(401, "Unauthenticated.");
            return null;
        }
        Account a = tokens.get(token);
        if (a == null) throw fail(401, "Unauthenticated.");
        return a;
    }

    private static String token(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String token = header.substring(7).trim();
        return token.isEmpty() ? null : token;
    }

    // ---- accounts ----

    private Account addAccount(String name, String email, String password) {
        Account a = new Account();
        a.name = name;
        a.email = email;
        a.password = password;
        accounts.put(email.toLowerCase(Locale.ROOT), a);
        return a;
    }

    private Map<String, Object> session(Account a) {
        String token = hex(20);
        tokens.put(token, a);
        return obj("name", a.name, "email", a.email, "access_token", token);
    }

    private Object login(Map<?, ?> b) throws Reply {
        String email = str(b, "email"), password = str(b, "password");
        Map<String, Object> errors = new LinkedHashMap<String, Object>();
        if (blank(email)) errors.put("email", list("The email field is required."));
        if (blank(password)) errors.put("password", list("The password field is required."));
        if (!errors.isEmpty()) throw invalid(errors);
        Account a = accounts.get(email.toLowerCase(Locale.ROOT));
        if (a == null || !a.password.equals(password)) throw fail(404, "Invalid email or password.");
        return session(a);
    }

    private Object logout(HttpExchange ex) throws Reply {
        user(ex, true);
        tokens.remove(token(ex));
        return message("Logged out successfully.");
    }

    private Object signUp(Map<?, ?> b) throws Reply {
        String name = str(b, "name"), email = str(b, "email"), password = str(b, "password");
        Map<String, Object> errors = new LinkedHashMap<String, Object>();
        if (blank(email)) errors.put("email", list("The email field is required."));
        else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) errors.put("email", list("The email must be a valid email address."));
        else if (accounts.containsKey(email.toLowerCase(Locale.ROOT))) errors.put("email", list("The email has already been taken."));
        if (blank(password) || password.length() < 6) errors.put("password", list("The password must be at least 6 characters."));
        if (!errors.isEmpty()) throw invalid(errors);
        // The app's sign-up form asks no name: the account is named after the email's local part.
        return session(addAccount(blank(name) ? email.substring(0, email.indexOf('@')) : name, email, password));
    }

    private Object requestReset(Map<?, ?> b) throws Reply {
        String email = str(b, "email");
        if (blank(email)) throw invalid(obj("email", list("The email field is required.")));
        Account a = accounts.get(email.toLowerCase(Locale.ROOT));
        if (a == null) throw fail(404, "We can't find a user with that email address.");
        resets.values().removeIf(r -> r.email.equals(a.email));
        Reset r = new Reset();
        r.id = hex(16);
        r.email = a.email;
        r.code = String.format("%06d", random.nextInt(1000000));
        resets.put(r.id, r);
        System.out.println("[stand-in] password reset code for " + a.email + ": " + r.code + " (otp_request_id " + r.id + ")");
        return obj("email", a.email, "otp_request_id", r.id);
    }

    private Object resetPassword(Map<?, ?> b) throws Reply {
        Map<String, Object> errors = new LinkedHashMap<String, Object>();
        for (String key : new String[] {"email", "otp_request_id", "otp", "password", "password_confirmation"}) {
            if (blank(str(b, key))) errors.put(key, list("The " + key.replace('_', ' ') + " field is required."));
        }
        if (!errors.isEmpty()) throw invalid(errors);
        Reset r = resets.get(str(b, "otp_request_id"));
        if (r == null || !r.email.equalsIgnoreCase(str(b, "email"))) throw fail(422, "This reset request is invalid or has expired.");
        if (!r.code.equals(str(b, "otp"))) {
            if (++r.failures >= 5) resets.remove(r.id);
            throw invalid(obj("otp", list("The code is incorrect.")));
        }
        String password = str(b, "password");
        if (!password.equals(str(b, "password_confirmation"))) throw invalid(obj("password", list("The password confirmation does not match.")));
        if (password.length() < 6) throw invalid(obj("password", list("The password must be at least 6 characters.")));
        Account a = accounts.get(r.email.toLowerCase(Locale.ROOT));
        a.password = password;
        resets.remove(r.id);
        tokens.values().removeIf(t -> t == a); // a reset ends every session of the account
        return message("Your password has been reset.");
    }

    private Object profile(Account a, Map<?, ?> b) throws Reply {
        String name = str(b, "name"), email = str(b, "email");
        if (blank(name)) throw invalid(obj("name", list("The name field is required.")));
        if (name.length() > 100) throw invalid(obj("name", list("The name may not be longer than 100 characters.")));
        if (!blank(email) && !email.equalsIgnoreCase(a.email)) throw invalid(obj("email", list("The email can't be changed.")));
        a.name = name;
        return message("Profile updated successfully.");
    }

    // ---- content ----

    private Object quote() {
        Map<?, ?> q = quotes.get(LocalDate.now().getDayOfYear() % quotes.size());
        return obj("quote", str(q, "quote"), "author", str(q, "author"));
    }

    private Object campaignList(HttpExchange ex) {
        List<Object> out = new ArrayList<Object>();
        String host = ex.getRequestHeaders().getFirst("Host");
        for (Map<?, ?> c : campaigns) {
            String name = str(c, "project_name");
            int target = num(c, "target_amount");
            BigDecimal raised = BigDecimal.valueOf(num(c, "contributed_amount_reached")); // raised before the stand-in
            for (Checkout k : checkouts.values()) {
                if (k.paidAt != null && name.equalsIgnoreCase(k.projectName)) raised = raised.add(k.amount);
            }
            int amount = raised.setScale(0, RoundingMode.HALF_UP).intValue();
            int percent = target <= 0 ? 0 : Math.min(100, (int) (100L * amount / target));
            out.add(obj("project_name", name, "position", num(c, "position"), "project_description", str(c, "project_description"),
                    "contributed_amount_reached", amount, "contributed_percentage_reached", percent,
                    "location", str(c, "location"), "campaign_image", (host != null ? "http://" + host + API : baseUrl()) + str(c, "campaign_image"),
                    "donation_type", obj("name", str((Map<?, ?>) c.get("donation_type"), "name")), "target_amount", target));
        }
        return out;
    }

    /** The campaign's own spelling of a project name, or the name as given when no campaign has it. */
    private String campaignName(String given) {
        for (Map<?, ?> c : campaigns) {
            if (str(c, "project_name").equalsIgnoreCase(given)) return str(c, "project_name");
        }
        return given;
    }

    // ---- payments ----

    private Object checkout(Account a, Map<?, ?> b) throws Reply {
        Map<String, Object> errors = new LinkedHashMap<String, Object>();
        BigDecimal amount = null;
        try {
            amount = new BigDecimal(str(b, "amount"));
        } catch (RuntimeException e) {
            errors.put("amount", list("The amount must be a number."));
        }
        if (amount != null && (amount.signum() <= 0 || amount.scale() > 2 || amount.compareTo(BigDecimal.valueOf(1000000)) > 0)) {
            errors.put("amount", list("The amount must be above 0 and at most 1000000, with at most 2 decimals."));
        }
        String currency = str(b, "currency");
        if (currency == null || !currency.matches("[A-Za-z]{3}")) errors.put("currency", list("The currency must be a 3-letter code."));
        if (!errors.isEmpty()) throw invalid(errors);
        Checkout c = new Checkout();
        c.id = hex(16);
        c.amount = amount.setScale(2, RoundingMode.UNNECESSARY);
        c.currency = currency.toUpperCase(Locale.ROOT);
        c.user = a;
        if (!blank(str(b, "project_name"))) c.projectName = campaignName(str(b, "project_name"));
        checkouts.put(c.id, c);
        return obj("checkoutId", c.id);
    }

    private Object paymentStatus(Account a, Map<?, ?> b) throws Reply {
        String id = str(b, "checkout_id");
        if (blank(id)) throw invalid(obj("checkout_id", list("The checkout id field is required.")));
        Checkout c = checkouts.get(id);
        if (c == null || (c.user != null && c.user != a)) throw fail(404, "No checkout found with that id.");
        c.user = a; // a guest checkout is claimed by the first user who asks about it
        if (c.projectName == null && !blank(str(b, "project_name"))) c.projectName = campaignName(str(b, "project_name"));
        boolean paid = c.paidAt != null;
        return obj("project_name", c.projectName, "amount", paid ? c.amount.toPlainString() : null, "currency", c.currency,
                "message", paid ? "Payment successful." : "Payment not completed: this checkout has not been paid yet.");
    }

    private Object history(HttpExchange ex, Account a) throws Reply {
        String query = "&" + (ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery());
        String given = query.contains("&page=") ? query.substring(query.indexOf("&page=") + 6).split("&", -1)[0] : "1";
        int page = given.matches("\\d{1,9}") ? Integer.parseInt(given) : 0;
        if (page < 1) throw invalid(obj("page", list("The page must be a whole number from 1.")));
        List<Checkout> mine = new ArrayList<Checkout>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Checkout c : checkouts.values()) {
            if (c.paidAt != null && c.user == a) {
                mine.add(c);
                sum = sum.add(c.amount);
            }
        }
        mine.sort((x, y) -> y.reference - x.reference); // references grow with each payment: newest first
        int last = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        List<Object> rows = new ArrayList<Object>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            Checkout c = mine.get(i);
            rows.add(obj("transaction_reference", c.reference, "transaction_date", format.format(c.paidAt),
                    "amount", c.amount.toPlainString(), "currency", c.currency, "payment_brand", c.brand,
                    "campaign_name", c.projectName, "status", "paid"));
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = (host != null ? "http://" + host + API : baseUrl()) + "transaction-history?page=";
        return obj("next_page_url", page < last ? base + (page + 1) : null, "prev_page_url", page > 1 ? base + (page - 1) : null,
                "first_page_url", base + 1, "last_page_url", base + last, "total", mine.size(),
                "total_donation", sum.setScale(0, RoundingMode.HALF_UP).intValue(), "transactions", rows);
    }

    private Object checkoutInfo(String id) throws Reply {
        Checkout c = checkouts.get(id);
        if (c == null) throw new Reply(404, result("200.300.404", "No checkout with id " + id + "."));
        return obj("id", c.id, "amount", c.amount.toPlainString(), "currency", c.currency, "brands", BRANDS, "replaceBrands", replaceBrands,
                "status", c.paidAt != null ? "paid" : "pending", "registrations", shown(c.user));
    }

    /** A user's stored payment methods as the checkout info lists them: a card by its last 4 digits. */
    private List<Object> shown(Account user) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : user == null || !registrations.containsKey(user) ? Collections.<Map<String, Object>>emptyList() : registrations.get(user)) {
            Map<String, Object> m = new LinkedHashMap<String, Object>(r);
            if (m.containsKey("number")) m.put("number", ((String) m.get("number")).substring(((String) m.get("number")).length() - 4));
            out.add(m);
        }
        return out;
    }

    /** A token payment's details: the stored ones of the checkout user's registration, with the request's others. */
    private Map<?, ?> registered(Checkout c, String brand, Map<?, ?> b) throws Reply {
        for (Map<String, Object> r : c.user == null || !registrations.containsKey(c.user) ? Collections.<Map<String, Object>>emptyList() : registrations.get(c.user)) {
            if (r.get("id").equals(str(b, "token")) && r.get("brand").equals(brand)) {
                Map<Object, Object> out = new LinkedHashMap<Object, Object>(b);
                out.putAll(r);
                return out;
            }
        }
        throw new Reply(400, result("800.100.151", "No stored " + brand + " payment method with this token."));
    }

    /** Stores the paid details (without the cvv) for the checkout's user. */
    private void register(Checkout c, Map<?, ?> b) {
        Map<String, Object> r = obj("id", hex(16), "brand", c.brand);
        for (String key : new String[] {"holder", "number", "expiryMonth", "expiryYear", "iban"}) {
            if (!blank(str(b, key))) r.put(key, key.equals("holder") ? str(b, key) : str(b, key).replaceAll("[ -]", ""));
        }
        if (!registrations.containsKey(c.user)) registrations.put(c.user, new ArrayList<Map<String, Object>>());
        registrations.get(c.user).add(r);
    }

    private Object pay(String id, Map<?, ?> b) throws Reply {
        Checkout c = checkouts.get(id);
        if (c == null) throw new Reply(404, result("200.300.404", "No checkout with id " + id + "."));
        String brand = str(b, "brand") == null ? "" : str(b, "brand").toUpperCase(Locale.ROOT);
        String reason;
        if (c.paidAt == null && !brand.equals("GOOGLEPAY") && !blank(str(b, "token"))) b = registered(c, brand, b);
        if (c.paidAt != null) reason = "This checkout has already been paid.";
        else if (!BRANDS.contains(brand)) reason = "Brand '" + brand + "' is not accepted; use one of " + BRANDS + ".";
        else if (brand.equals("DIRECTDEBIT_SEPA")) reason = blank(str(b, "iban")) ? "iban is required for DIRECTDEBIT_SEPA." : null;
        else if (brand.equals("MBWAY")) reason = blank(str(b, "phone")) && blank(str(b, "email")) ? "phone or email is required for MBWAY." : null;
        else if (brand.equals("GOOGLEPAY")) reason = blank(str(b, "token")) ? "token is required for GOOGLEPAY." : null;
        else if (brand.equals("GIROPAY")) reason = giropayProblem(b);
        else if (brand.equals("STC_PAY")) reason = "QR_CODE".equals(str(b, "mode")) || "MOBILE_PHONE".equals(str(b, "mode"))
                && str(b, "phone") != null && str(b, "phone").matches("(\\+966|0)5[0-9]{8}") ? null
                : "STC_PAY needs mode QR_CODE, or MOBILE_PHONE with a Saudi mobile phone number.";
        else if (brand.equals("SOFORTUEBERWEISUNG")) reason = SOFORT_COUNTRIES.contains(str(b, "country")) ? null
                : "SOFORTUEBERWEISUNG needs a country of " + SOFORT_COUNTRIES + ".";
        else if (REDIRECT_BRANDS.contains(brand)) reason = null;
        else reason = cardProblem(brand, b);
        boolean redirect = reason == null && (REDIRECT_BRANDS.contains(brand) || brand.equals("STC_PAY") && "QR_CODE".equals(str(b, "mode"))
                || CARD_BRANDS.contains(brand) && str(b, "number").replaceAll("[ -]", "").startsWith("40000027"));
        if (redirect && blank(str(b, "shopperResultUrl"))) reason = "shopperResultUrl is required for " + brand + ".";
        if (reason != null) throw new Reply(400, result("800.100.151", reason));
        c.paymentId = hex(16);
        c.brand = brand;
        if (redirect) return pending(c, str(b, "shopperResultUrl"));
        c.paidAt = new Date();
        c.reference = nextReference++;
        if (c.user != null && blank(str(b, "token")) && "true".equals(str(b, "createRegistration"))) register(c, b);
        Map<String, Object> out = result("000.100.110", "Request successfully processed.");
        out.putAll(obj("id", c.paymentId, "paymentType", "DB", "paymentBrand", brand, "amount", c.amount.toPlainString(),
                "currency", c.currency));
        return out;
    }

    /** Why these giropay details can't be charged, or null when they can. */
    static String giropayProblem(Map<?, ?> b) {
        String bic = str(b, "bic"), bankCode = str(b, "bankCode"), iban = str(b, "iban"), account = str(b, "accountNumber");
        if (!(bic != null && IbanBicUtils.isValidBic(bic)) && !(bankCode != null && IbanBicUtils.isValidBankCode(bankCode))) {
            return "GIROPAY needs a BIC or an 8-digit bank code.";
        }
        if (iban != null && !IbanBicUtils.isValidIban(iban)) return "The IBAN is not valid.";
        if (account != null && !IbanBicUtils.isValidAccountNumber(account)) return "The account number must have 1 to 10 digits.";
        return null;
    }

    /** The answer for a payment the shopper finishes on the checkout's redirect page (or, ALIPAY, in the Alipay app). */
    private Object pending(Checkout c, String shopperResultUrl) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + PROVIDER + c.id + "/redirect";
        List<Object> parameters = new ArrayList<Object>();
        if (c.brand.equals("ALIPAY")) {
            // The sign value is random hex rather than a signature over the order, unlike a real
            // Alipay signed order string.
            parameters.add(obj("name", "alipaySignedInfo", "value", "out_trade_no=\"" + c.paymentId + "\"&total_fee=\""
                    + c.amount.toPlainString() + "\"&sign=\"" + hex(16) + "\""));
        } else if (c.brand.startsWith("KLARNA_")) {
            parameters.add(obj("name", "clientToken", "value", hex(16)));
            parameters.add(obj("name", "callbackUrl", "value", url));
            parameters.add(obj("name", "failureCallbackUrl", "value", url + "?cancel"));
        }
        Map<String, Object> out = result("000.200.000", "Transaction pending.");
        out.putAll(obj("id", c.paymentId, "paymentType", "DB", "paymentBrand", c.brand, "amount", c.amount.toPlainString(),
                "currency", c.currency));
        if (c.brand.equals("ALIPAY")) {
            out.put("parameters", parameters);
        } else {
            c.returnUrl = shopperResultUrl;
            out.put("redirect", obj("url", url, "parameters", parameters));
        }
        return out;
    }

    /** The redirect page: completes (or with "cancel" drops) the pending payment and sends the shopper back. */
    private Object visit(String id, String query) throws Reply {
        Checkout c = checkouts.get(id);
        if (c == null || c.returnUrl == null) throw new Reply(404, result("200.300.404", "No pending payment for checkout " + id + "."));
        String back = c.returnUrl + (c.returnUrl.contains("?") ? "&" : "?") + "id=" + c.id;
        c.returnUrl = null;
        if ("cancel".equals(query)) {
            c.brand = null;
        } else {
            c.paidAt = new Date();
            c.reference = nextReference++;
        }
        throw new Reply(302, back);
    }

    private Object binBrands(String id, String bin) throws Reply {
        if (!checkouts.containsKey(id)) throw new Reply(404, result("200.300.404", "No checkout with id " + id + "."));
        if (!bin.matches("\\d{6,8}")) throw new Reply(400, result("200.300.400", "The BIN must have 6 to 8 digits."));
        List<Object> brands = new ArrayList<Object>();
        for (String brand : CARD_BRANDS) {
            if (fits(brand, bin)) brands.add(brand);
        }
        return obj("brands", brands);
    }

    /** Whether a card number (at least its first 4 digits) has the brand's prefix. */
    static boolean fits(String brand, String number) {
        int two = Integer.parseInt(number.substring(0, 2)), four = Integer.parseInt(number.substring(0, 4));
        return brand.equals("VISA") ? number.startsWith("4")
                : brand.equals("MASTER") ? (two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)
                : brand.equals("CARTEBANCAIRE") ? four == 4970 || four == 5130
                : two == 34 || two == 37;
    }

    /** Why these card details can't be charged, or null when they can. */
    static String cardProblem(String brand, Map<?, ?> b) {
        String number = str(b, "number") == null ? "" : str(b, "number").replaceAll("[ -]", "");
        if (!number.matches("\\d{12,19}")) return "The card number must have 12 to 19 digits.";
        if (!luhn(number)) return "The card number is not valid.";
        if (!fits(brand, number)) return "The card number is not a " + brand + " number.";
        int month, year;
        try {
            month = Integer.parseInt(str(b, "expiryMonth"));
            year = Integer.parseInt(str(b, "expiryYear"));
        } catch (RuntimeException e) {
            return "expiryMonth and expiryYear are required numbers.";
        }
        if (year < 100) year += 2000;
        if (month < 1 || month > 12 || year > 9999) return "The expiry date is not valid.";
        if (YearMonth.of(year, month).isBefore(YearMonth.now())) return "The card has expired.";
        String cvv = str(b, "cvv");
        if (blank(str(b, "token")) && (cvv == null || !cvv.matches("\\d{3,4}"))) return "The cvv must have 3 or 4 digits.";
        return null;
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    // ---- small helpers ----

    /** A value as trimmed text; JSON numbers (read as doubles) without their ".0". */
    static String str(Map<?, ?> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v == null) return null;
        if (v instanceof Double) return BigDecimal.valueOf((Double) v).stripTrailingZeros().toPlainString();
        return v.toString().trim();
    }

    static int num(Map<?, ?> m, String key) { return ((Number) m.get(key)).intValue(); }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static List<Object> list(Object... items) { return Arrays.asList(items); }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static Map<String, Object> message(String text) { return obj("message", text); }

    static Map<String, Object> result(String code, String description) {
        return obj("result", obj("code", code, "description", description));
    }

    static Reply fail(int status, String text) { return new Reply(status, message(text)); }

    /** 422 with the first field message as "message" and all of them under "errors". */
    static Reply invalid(Map<String, Object> errors) {
        Object first = ((List<?>) errors.values().iterator().next()).get(0);
        return new Reply(422, obj("message", first, "errors", errors));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
            if (out.size() > 1 << 20) throw new IOException("body too large");
        }
        return out.toByteArray();
    }
}
