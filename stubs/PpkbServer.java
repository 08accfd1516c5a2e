/*
 * Stand-in for the app's server, a PHP REST API that can't be had. It serves every endpoint of
 * shared/API.md under /index.php/api/ from data kept in memory: seeded holders, sub-classifications,
 * registered activities with their roles and sub activity kinds with theirs; accounts and records are
 * made by the POST endpoints, and every reply is computed from that data.
 *
 * Run alone: java stubs/PpkbServer.java <port>. The tests start it with PpkbServer.start(port).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PpkbServer {
    static final String BASE = "/index.php/api/";

    static class Pemegang {
        String noreg, noktp, tgllahir, nama, email, password, nohp;
        List<String> bidang;
        Pemegang(String noreg, String noktp, String tgllahir, String nama, String... bidang) {
            this.noreg = noreg; this.noktp = noktp; this.tgllahir = tgllahir; this.nama = nama;
            this.bidang = Arrays.asList(bidang);
        }
    }

    /** A role: of a registered activity (with its hours, SKPK and kind) or of a sub activity kind (name only). */
    static class Peran {
        String nama; int jam, skpk; boolean wajib;
        Peran(String nama, int jam, int skpk, boolean wajib) {
            this.nama = nama; this.jam = jam; this.skpk = skpk; this.wajib = wajib;
        }
    }

    static class KegiatanTerdaftar {
        String id, bidang, nama, penyelenggara, tempat, mulai, selesai; List<Peran> peran;
        KegiatanTerdaftar(String id, String bidang, String nama, String penyelenggara, String tempat, String mulai, String selesai, Peran... peran) {
            this.id = id; this.bidang = bidang; this.nama = nama; this.penyelenggara = penyelenggara;
            this.tempat = tempat; this.mulai = mulai; this.selesai = selesai; this.peran = Arrays.asList(peran);
        }
    }

    static class SubKegiatan {
        String id, idkegiatan, bidang, no, nama; int skpk; boolean wajib, asesor; List<String> peran;
        SubKegiatan(String id, String idkegiatan, String bidang, String no, String nama, int skpk, boolean wajib, boolean asesor, String... peran) {
            this.id = id; this.idkegiatan = idkegiatan; this.bidang = bidang; this.no = no; this.nama = nama;
            this.skpk = skpk; this.wajib = wajib; this.asesor = asesor; this.peran = Arrays.asList(peran);
        }
    }

    /** A saved record: its reply row, and whose it is, where it counts and under which total. */
    static class Catatan {
        String noreg, bidang; boolean wajib; Map<String, Object> row = new LinkedHashMap<>();
    }

    final Map<String, String> bidang = new LinkedHashMap<>();
    final List<Pemegang> pemegang = new ArrayList<>();
    final List<KegiatanTerdaftar> kegiatan = new ArrayList<>();
    final List<SubKegiatan> subKegiatan = new ArrayList<>();
    final List<Catatan> catatan = new ArrayList<>();

    PpkbServer() {
        bidang.put("201", "Ahli Teknik Bangunan Gedung");
        bidang.put("202", "Ahli Teknik Jalan");
        bidang.put("203", "Ahli Manajemen Konstruksi");
        Pemegang budi = new Pemegang("100001", "3201011705800001", "1980-05-17", "Budi Santoso", "201", "202");
        budi.email = "budi@contoh.id";
        budi.password = "rahasia";
        pemegang.add(budi);
        pemegang.add(new Pemegang("100002", "3201012208850002", "1985-08-22", "Siti Aminah", "201"));
        pemegang.add(new Pemegang("100003", "3201010303900003", "1990-03-03", "Andi Wijaya", "202", "203"));
        kegiatan.add(new KegiatanTerdaftar("K01", "201", "Seminar Struktur Bangunan Tinggi", "Asosiasi Tenaga Ahli Konstruksi",
                "Jakarta", "2026-03-10", "2026-03-11", new Peran("Peserta", 8, 2, false), new Peran("Pembicara", 8, 5, true)));
        kegiatan.add(new KegiatanTerdaftar("K02", "201", "Lokakarya Gedung Hijau", "Dinas Pekerjaan Umum",
                "Bandung", "2026-05-04", "2026-05-06", new Peran("Peserta", 16, 4, true)));
        kegiatan.add(new KegiatanTerdaftar("K03", "202", "Pelatihan Perkerasan Jalan", "Balai Jalan Nasional",
                "Surabaya", "2026-06-01", "2026-06-03", new Peran("Peserta", 20, 6, false)));
        subKegiatan.add(new SubKegiatan("S01", "J1", "201", "1", "Menulis artikel teknik", 3, false, false, "Penulis utama", "Penulis pendamping"));
        subKegiatan.add(new SubKegiatan("S02", "J2", "201", "2", "Menguji kompetensi tenaga ahli", 5, true, true, "Asesor"));
        subKegiatan.add(new SubKegiatan("S03", "J1", "203", "1", "Membimbing tenaga ahli muda", 4, true, false, "Pembimbing", "Pembimbing pendamping"));
    }

    public static HttpServer start(int port) throws IOException {
        final PpkbServer data = new PpkbServer();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(BASE, exchange -> {
            Object reply;
            try {
                reply = data.handle(exchange);
            } catch (RuntimeException e) {
                reply = null;
                e.printStackTrace();
            }
            byte[] body = (reply == null ? "{}" : json(reply)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        start(port);
        System.out.println("PpkbServer on http://127.0.0.1:" + port + BASE);
    }

    /** The reply for one request, or null for an address that the API doesn't have. */
    Object handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getRawPath().substring(BASE.length()).split("/", -1);
        for (int i = 0; i < path.length; i++) path[i] = decode(path[i]);
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(decode(kv[0]), decode(kv[1]));
        }
        switch (path[0] + "/" + (path.length - 1)) {
            case "dologin/0": return login(form.get("email"), form.get("password"));
            case "dovalidasipemegang/0": return validasi(form.get("no_registrasi"), form.get("noktp"));
            case "simpanregistrasipemegang/0": return registrasi(form);
            case "bidang/1": return result(bidang(path[1]));
            case "kegiatan/2": return result(kegiatan(path[1], path[2]));
            case "kegiatan_terdaftar_cari/2": return result(cariKegiatan(path[1], path[2]));
            case "subjeniskegiatan_cari/2": return result(cariSubKegiatan(path[1], path[2]));
            case "klasifikasiperan/1": return result(peran(path[1]));
            case "klasifikasiperantidakterdaftar/1": return result(peranTidakTerdaftar(path[1]));
            case "simpankegiatanterdaftar/0": return simpan(form, true);
            case "simpankegiatantidakterdaftar/0": return simpan(form, false);
            default: return null;
        }
    }

    Map<String, Object> login(String email, String password) {
        for (Pemegang p : pemegang) {
            if (p.email != null && p.email.equalsIgnoreCase(email)) {
                if (!p.password.equals(password)) return gagal("Password salah");
                Map<String, Object> r = berhasil("Login berhasil");
                r.put("Token", UUID.randomUUID().toString());
                r.put("NoUrutBaru", p.noreg);
                r.put("Nama", p.nama);
                r.put("IDPersonal", p.noktp);
                return r;
            }
        }
        return gagal("Email belum terdaftar");
    }

    Map<String, Object> validasi(String noreg, String noktp) {
        Pemegang p = pemegang(noreg, noktp);
        if (p == null) return gagal("Data pemegang dengan no registrasi dan no KTP itu tidak ditemukan");
        if (p.email != null) return gagal("Pemegang sudah registrasi, silakan login");
        Map<String, Object> r = berhasil("Data pemegang ditemukan");
        r.put("NoUrutBaru", p.noreg);
        r.put("IDPersonal", p.noktp);
        r.put("TglLahir", p.tgllahir);
        r.put("Nama", p.nama);
        return r;
    }

    Map<String, Object> registrasi(Map<String, String> form) {
        Pemegang p = pemegang(form.get("no_registrasi"), form.get("noktp"));
        if (p == null) return gagal("Data pemegang tidak ditemukan");
        if (!p.tgllahir.equals(form.get("tgllahir"))) return gagal("Tanggal lahir tidak sesuai");
        if (p.email != null) return gagal("Pemegang sudah registrasi, silakan login");
        String email = form.get("email");
        for (Pemegang q : pemegang) {
            if (email.equalsIgnoreCase(q.email)) return gagal("Email sudah dipakai");
        }
        p.email = email;
        p.password = form.get("password");
        p.nohp = form.get("nohp");
        return berhasil("Registrasi berhasil, silakan login");
    }

    List<Object> bidang(String noreg) {
        List<Object> rows = new ArrayList<>();
        Pemegang p = pemegang(noreg, null);
        if (p == null) return rows;
        for (String id : p.bidang) {
            int wajib = 0, pilihan = 0;
            for (Catatan c : catatan) {
                if (c.noreg.equals(noreg) && c.bidang.equals(id)) {
                    int skpk = (Integer) c.row.get("NilaiSKPK");
                    if (c.wajib) wajib += skpk; else pilihan += skpk;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("nama", bidang.get(id));
            row.put("total", wajib + pilihan);
            row.put("wajib", wajib);
            row.put("pilihan", pilihan);
            rows.add(row);
        }
        return rows;
    }

    List<Object> kegiatan(String noreg, String idbidang) {
        List<Object> rows = new ArrayList<>();
        for (Catatan c : catatan) {
            if (c.noreg.equals(noreg) && c.bidang.equals(idbidang)) rows.add(c.row);
        }
        return rows;
    }

    List<Object> cariKegiatan(String idbidang, String kata) {
        List<Object> rows = new ArrayList<>();
        for (KegiatanTerdaftar k : kegiatan) {
            if (k.bidang.equals(idbidang) && memuat(k.nama, kata)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("IDRegKegiatan", k.id);
                row.put("NamaKegiatan", k.nama);
                row.put("Penyelenggara", k.penyelenggara);
                row.put("TempatKegiatan", k.tempat);
                row.put("MulaiKegiatan", k.mulai);
                row.put("SelesaiKegiatan", k.selesai);
                int skpk = 0;
                for (Peran p : k.peran) skpk = Math.max(skpk, p.skpk);
                row.put("PrakiraanSKPK", skpk);
                rows.add(row);
            }
        }
        return rows;
    }

    List<Object> cariSubKegiatan(String idbidang, String kata) {
        List<Object> rows = new ArrayList<>();
        for (SubKegiatan s : subKegiatan) {
            if (s.bidang.equals(idbidang) && memuat(s.nama, kata)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("IDSubKegiatan", s.id);
                row.put("IDKegiatan", s.idkegiatan);
                row.put("No", s.no);
                row.put("Nama", s.nama);
                row.put("NilaiSKPK", s.skpk);
                row.put("Wajib", s.wajib ? "1" : "0");
                row.put("Asesor", s.asesor ? "1" : "0");
                rows.add(row);
            }
        }
        return rows;
    }

    List<Object> peran(String idregkegiatan) {
        List<Object> rows = new ArrayList<>();
        for (KegiatanTerdaftar k : kegiatan) {
            if (!k.id.equals(idregkegiatan)) continue;
            for (Peran p : k.peran) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("kegiatan_reg", p.nama);
                row.put("jumlah_jam", p.jam);
                row.put("mulai_kegiatan", k.mulai);
                row.put("selesai_kegiatan", k.selesai);
                rows.add(row);
            }
        }
        return rows;
    }

    List<Object> peranTidakTerdaftar(String idsubkegiatan) {
        List<Object> rows = new ArrayList<>();
        for (SubKegiatan s : subKegiatan) {
            if (!s.id.equals(idsubkegiatan)) continue;
            for (String p : s.peran) rows.add(Map.of("kegiatan_reg", p));
        }
        return rows;
    }

    /** Saves a record of a registered activity's role, or of a sub activity kind, for a holder. */
    Map<String, Object> simpan(Map<String, String> form, boolean terdaftar) {
        Pemegang p = pemegang(form.get("nomor_urut_baru"), null);
        String idbidang = form.get("id_sub_bidang"), id = form.get("id_kegiatan"), peran = form.get("id_klasifikasi_peran");
        if (p == null || !p.bidang.contains(idbidang)) return gagal("Pemegang atau sub klasifikasi tidak dikenal");
        String nama = null;
        Integer skpk = null;
        boolean wajib = false;
        if (terdaftar) {
            for (KegiatanTerdaftar k : kegiatan) {
                if (!k.id.equals(id) || !k.bidang.equals(idbidang)) continue;
                for (Peran r : k.peran) {
                    if (r.nama.equals(peran)) {
                        nama = k.nama + " (" + r.nama + ")";
                        skpk = r.skpk;
                        wajib = r.wajib;
                    }
                }
            }
        } else {
            for (SubKegiatan s : subKegiatan) {
                if (s.id.equals(id) && s.bidang.equals(idbidang) && s.peran.contains(peran)) {
                    nama = s.nama + " (" + peran + ")";
                    skpk = s.skpk;
                    wajib = s.wajib;
                }
            }
        }
        if (skpk == null) return gagal("Kegiatan atau klasifikasi peran tidak dikenal");
        Catatan c = new Catatan();
        c.noreg = p.noreg;
        c.bidang = idbidang;
        c.wajib = wajib;
        c.row.put("IDKegiatan", String.valueOf(catatan.size() + 1));
        c.row.put("NamaKegiatan", nama);
        c.row.put("MulaiKegiatan", form.get("tglmulai"));
        c.row.put("SelesaiKegiatan", form.get("tglselesai"));
        c.row.put("JumlahJam", form.get("jumlahjam"));
        c.row.put("NilaiSKPK", skpk);
        catatan.add(c);
        return berhasil("Kegiatan berhasil dicatat");
    }

    /** The holder with that registration number, and that KTP number unless noktp is null. */
    Pemegang pemegang(String noreg, String noktp) {
        for (Pemegang p : pemegang) {
            if (p.noreg.equals(noreg) && (noktp == null || p.noktp.equals(noktp))) return p;
        }
        return null;
    }

    static boolean memuat(String nama, String kata) {
        return nama.toLowerCase().contains(kata.toLowerCase());
    }

    static Map<String, Object> berhasil(String message) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Success", 1);
        r.put("Message", message);
        return r;
    }

    static Map<String, Object> gagal(String message) {
        Map<String, Object> r = berhasil(message);
        r.put("Success", 0);
        return r;
    }

    static Map<String, Object> result(List<Object> rows) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("Success", 1);
        r.put("result", rows);
        return r;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                sb.append(sb.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return sb.length() == 0 ? "{}" : sb.append('}').toString();
        }
        if (o instanceof List) {
            for (Object item : (List<?>) o) sb.append(sb.length() == 0 ? "[" : ",").append(json(item));
            return sb.length() == 0 ? "[]" : sb.append(']').toString();
        }
        if (!(o instanceof String)) return String.valueOf(o);
        sb.append('"');
        for (char ch : ((String) o).toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }
}
