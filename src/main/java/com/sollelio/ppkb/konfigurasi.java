/*
 * Holds app-wide constants: server endpoint URLs, JSON key names, and a few text values. Each
 * endpoint is made by appending a fixed suffix to URL. Some suffixes end in "/" and others end at
 * the action name, which decides what a caller can safely append. The TAG_ values are keys that
 * must match the server's JSON field names exactly, since JSONObject lookups are case-sensitive.
 */
package com.sollelio.ppkb;

public class konfigurasi {
        /**
         * Every endpoint is URL plus a suffix, so URL must end with "/". For example,
         * URL_POST_LOGIN is URL followed by "dologin". The system property ppkb.url, when set,
         * points the app at another server.
         */
        public static final String URL = System.getProperty("ppkb.url", "https://api.registry.example/index.php/api/");
         /**
          * Every URL constant is computed from URL when this class is initialised. The ppkb.url
          * property must therefore be set before konfigurasi is first touched; setting it later
          * changes nothing.
          */
         public static final String URL_GET_PROPINSI = URL+ "propinsi/";
        public static final String URL_GET_PROFILE = URL+ "profile/";
         public static final String URL_GET_BIDANG = URL+ "bidang/";
    public static final String URL_GET_JENIS_KEGIATAN = URL+ "jeniskegiatan/";
    public static final String URL_GET_KLASIFIKASIPERAN = URL+ "klasifikasiperan/";
    public static final String URL_GET_KLASIFIKASIPERANTIDAKTERDAFTAR = URL+ "klasifikasiperantidakterdaftar/";
    public static final String URL_GET_SUBKLASIFIKASI = URL+ "subklasifikasi/";
     public static final String URL_GET_KEGIATAN_TERDAFTAR_CARI = URL+ "kegiatan_terdaftar_cari/";
    public static final String URL_GET_KEGIATAN = URL+ "kegiatan/";
         public static final String URL_GET_TAHUN= URL+ "tahun/";
         public static final String URL_GET_SUB_JENIS_KEGIATAN_CARI= URL+ "subjeniskegiatan_cari/";
         public static final String URL_GET_BULAN= URL+ "bulan/";
    public static final String URL_POST_LOGIN = URL+ "dologin";
       public static final String URL_POST_VALIDASI_PEMEGANG = URL + "dovalidasipemegang";
    /**
     * This suffix is the same one RegistrasiStepActivity appends for its registration POST.
     */
    public static final String URL_POST_SIMPAN_REGISTRASI_PEMEGANG = URL + "simpanregistrasipemegang";
    public static final String URL_POST_SIMPAN_PENGADUAN_REGISTRASI_PEMEGANG = URL + "simpanunregistrasipemegang";
    public static final String URL_POST_SIMPAN_KEGIATAN_TERDAFTAR = URL + "simpankegiatanterdaftar";
     public static final String URL_POST_SIMPAN_KEGIATAN_TIDAK_TERDAFTAR = URL + "simpankegiatantidakterdaftar";
        public static final String URL_NOTIFIKASI_DASHBOARD = URL+ "notifikasi_peserta_kegiatan/";
        //Tags used in the JSON String
            public static final String TAG_SUCCESS = "Success";
            /**
             * TAG_NAMA is lowercase "nama", unlike the several "Nama" tags below. A response using
             * one spelling will not answer a lookup with the other.
             */
            public static final String TAG_NAMA = "nama";
            /**
             * RegistrasiStepActivity reads TAG_SUCCESS with getInt and TAG_MESSAGE with getString.
             * If either key is missing or differs in case, a JSONException is thrown.
             */
            public static final String TAG_MESSAGE = "Message";
             public static final String TAG_JSON_ARRAY="result";
            public static final String TAG_PILIHAN="pilihan";
            public static final String TAG_PENYELENGGARA = "Penyelenggara";
    public static final String TAG_DESKRIPSIKEGIATAN="DeskripsiKegiatan";
    public static final String TAG_JUMLAHJAM="JumlahJam";
    public static final String TAG_NILAISKPK="NilaiSKPK";
    public static final String TAG_PROPINSI="Propinsi";
    public static final String TAG_KABUPATEN = "Kabupaten";
    public static final String TAG_ID = "id";
    public static final String TAG_WAJIB = "wajib";
    public static final String TAG_TOTAL = "total";
    public static final String TAG_COUNT = "Count";
    public static final String TAG_DESKRIPSI= "Deskripsi";
    public static final String TAG_DESKRIPSIPERAN= "DeskripsiPeran";
    public static final String TAG_DESKRIPSISUBKEGIATAN= "DeskripsiSubKegiatan";
    public static final String TAG_IDSUBKEGIATAN= "IDSubKegiatan";
    /**
     * TAG_NAMASUBKEGIATAN, TAG_USERNAME and TAG_NAMA_PEMEGANG all hold "Nama". They name the same
     * key in different responses, so changing one does not change the others.
     */
    public static final String TAG_NAMASUBKEGIATAN= "Nama";
    public static final String TAG_WAJIB_SUBKEGIATAN = "Wajib";
    public static final String TAG_NOSUBKEGIATAN = "No";
    public static final String TAG_IDREGKEGIATAN= "IDRegKegiatan";
    public static final String TAG_EXPIRED= "TglExpired";
    public static final String TAG_USERNAME="Nama";
    public static final String TAG_EMAIL="Email";
    public static final String TAG_DESKRIPSI_AHLI = "DeskripsiAhli";
    public static final String TAG_TENAGA_KERJA="TenagaKerja";
    public static final String TAG_ASOSIASI="Asosiasi";
    /**
     * Despite the TAG_ prefix, these two hold sentence text rather than key names.
     */
    public static final String TAG_KONFIRMASI_LOGOUT="Konfirmasi Logout..";
    public static final String TAG_KONFIRMASI_MSG_LOGOUT="Apakah anda yakin akan logout";
    public static final String TAG_NPWP = "NPWP";
    public static final String TAG_NOHP = "NoHP";
    /**
     * These three values are also used as intent extra keys when RegistrasiStepActivity reads the
     * launching screen's data, so sender and receiver must use these same constants.
     */
    public static final String TAG_TGLLAHIR_PEMEGANG = "TglLahir";
    public static final String TAG_TEMPAT_LAHIR = "TempatLahir";
    public static final String TAG_ALAMAT_PEMEGANG = "Alamat";
     public static final String TAG_IDPERSONAL_PEMEGANG = "IDPersonal";
    public static final String TAG_NOURUTBARU_PEMEGANG = "NoUrutBaru";
    public static final String TAG_NAMA_PEMEGANG = "Nama";
    public static final String TAG_IDKEGIATAN="IDKegiatan";
    public static final String TAG_MULAIKEGIATAN="MulaiKegiatan";
    public static final String TAG_IDSUBBIDANG = "IDSubBidang";
    public static final String TAG_NAMAKEGIATAN ="NamaKegiatan";
    public static final String TAG_TEMPATKEGIATAN="TempatKegiatan";
    public static final String TAG_SELESAIKEGIATAN="SelesaiKegiatan";
    public static final String TAG_PRAKIRAANSKPK = "PrakiraanSKPK";
    public static final String TAG_ASESOR="Asesor";
    /**
     * Each of these two values equals its own constant name.
     */
    public static final String session_status = "session_status";
    public static final String my_shared_preferences = "my_shared_preferences";
}
