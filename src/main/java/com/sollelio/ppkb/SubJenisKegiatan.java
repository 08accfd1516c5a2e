/*
 * Plain data holder for one sub-activity-type row. It stores five strings (number, name, SKPK
 * value, and the sub and parent IDs) and two int icon values, each with a getter and a setter that
 * do no validation.
 */
package com.sollelio.ppkb;

public class SubJenisKegiatan {
    private String nourut,namasubkegiatan,nilaiskpk,idsubkegiatan,idkegiatan;
    /**
     * The icon fields are ints that stay 0 until set; readers get back whatever value was stored.
     */
    private  int iconwajib,iconasesor;
    public int getIconwajib() {
        return iconwajib;
    }
    public void setIconwajib(int iconwajib) {
        this.iconwajib = iconwajib;
    }
    public int getIconasesor() {
        return iconasesor;
    }
    public void setIconasesor(int iconasesor) {
        this.iconasesor = iconasesor;
    }
    public String getNourut() {
        return nourut;
    }

    public void setNourut(String nourut) {
        this.nourut = nourut;
    }
    public String getNamasubkegiatan() {
        return namasubkegiatan;
    }
    public void setNamasubkegiatan(String namasubkegiatan) {
        this.namasubkegiatan = namasubkegiatan;
    }
    public String getNilaiskpk() {
        return nilaiskpk;
    }
    public void setNilaiskpk(String nilaiskpk) {
        this.nilaiskpk = nilaiskpk;
    }
    public String getIdsubkegiatan() {
        return idsubkegiatan;
    }
    public void setIdsubkegiatan(String idsubkegiatan) {
        this.idsubkegiatan = idsubkegiatan;
    }
    public String getIdkegiatan() {
        return idkegiatan;
    }
    public void setIdkegiatan(String idkegiatan) {
        this.idkegiatan = idkegiatan;
    }

}
