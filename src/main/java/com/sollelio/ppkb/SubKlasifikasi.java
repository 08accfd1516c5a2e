/*
 * Plain holder for one dashboard row: its id, its name, and the wajib, pilihan and total SKPK
 * figures.
 */
package com.sollelio.ppkb;

/**
 * One sub-classification row of the dashboard, with its SKPK totals as text.
 */
public class SubKlasifikasi {
    /**
     * All five values stay the strings the server sent, with no parsing or checks, so any
     * arithmetic must parse them first.
     */
    private String id,nama,wajib,pilihan,total;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getNama() {
        return nama;
    }
    public void setNama(String nama) {
        this.nama = nama;
    }
    public String getWajib() {
        return wajib;
    }
    public void setWajib(String wajib) {
        this.wajib = wajib;
    }
    public String getPilihan() {
        return pilihan;
    }
    public void setPilihan(String pilihan) {
        this.pilihan = pilihan;
    }
    public String getTotal() {
        return total;
    }
    public void setTotal(String total) {
        this.total = total;
    }
}
